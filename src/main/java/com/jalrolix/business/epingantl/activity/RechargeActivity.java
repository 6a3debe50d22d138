/*
 * Shows the user's balance, takes a recharge amount and payment method, saves a prepayment record,
 * then asks the server for payment details for the chosen method. Each network step is an
 * anonymous object whose getService makes the call and whose iniDate updates the UI from p_result.
 * Each is started with the wait dialog shown and passed by method name to MyAsyncTask. The static
 * Config holds the user, the advance record being built and the payment type (2 or 3) set by the
 * spinner; onClick fills them, and objAdvance reads them to choose objTonglian or objUnionPay. The
 * query button opens a date-range picker whose result opens RechargeRecordActivity with 14-digit
 * start and end stamps.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.bean.ServiceResponse;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.helper.YzfString;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值
 *
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set true in onCreate and false in finish, so it stays true only from setup until this
	 * activity finishes.
	 */
	public boolean status = false;
	/**
	 * Last instance created; the Tonglian result dialog calls onCreate through it to rebuild the
	 * screen.
	 */
	public static RechargeActivity ac;

	@Override
	public void finish() {
		// Cleared before super.finish so the flag is already false by the time the activity is
		// closing.
		status = false;
		super.finish();
	}

	private EPinganWebService ePinganWebService;
	private Context context;
	private Button btnQuery;
	/**
	 * Both calendars seed the range picker and are overwritten in onDateSet, so the picker reopens
	 * on the last range chosen.
	 */
	private Calendar calendar_start = Calendar.getInstance();
	private Calendar calendar_end = Calendar.getInstance();
	private String startDate; // 开始时间
	private String endDate; // 结束时间
	private String st;
	private String et;
	private Intent intent;
	private RelativeLayout layout;
	private Button btnOk;
	private Spinner sp;
	private EditText edCzje;
	private TextView txtYe;
	private TextView txtMoney;
	private TextView txtName;
	private Button btnback;
	/**
	 * Set from the bank-account spinner; OK refuses an empty value unless Config.payment is 3.
	 */
	private String bankAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		ePinganWebService = EPinganWebService.getInstance();
		context = this;
		ac = this;
		status = true;
		// findView must run before the balance load, because objye.iniDate writes into txtYe,
		// which findView looks up.
		findView();
		setWaitMsg("信息获取中....");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(objye, "getService", "iniDate").execute();
	}

	private Button btnCz;

	private void findView() {
		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		btnCz = (Button) findViewById(R.id.recharge_btn);
		btnCz.setOnClickListener(this);
		txtMoney = (TextView) findViewById(R.id.recharge_moneytxt);
		txtYe = (TextView) findViewById(R.id.recharge_money);
		txtName = (TextView) findViewById(R.id.recharge_txt_name);
		edCzje = (EditText) findViewById(R.id.recharge_edit_txt);
		btnOk = (Button) findViewById(R.id.recharge_btn_ok);
		btnOk.setOnClickListener(this);
		txtMoney.setText("元");
		// Config.user must already be set when this screen opens; its fields are read here without
		// a null check.
		txtName.setText(Config.user.getYhmc());
		layout = (RelativeLayout) findViewById(R.id.recharge_rl);
		
		btnQuery = (Button) findViewById(R.id.recharge_query);
		btnQuery.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker opens on day 1 of calendar_start's month and on calendar_end's
				// current day. Calendar.MONTH is zero-based and is passed through unchanged.
				DatePickerDialog dialog = new DatePickerDialog(context,
						calendar_start.get(Calendar.YEAR), calendar_start
								.get(Calendar.MONTH), 1,
						calendar_end.get(Calendar.YEAR), calendar_end
								.get(Calendar.MONTH), calendar_end
								.get(Calendar.DAY_OF_MONTH));

				dialog.setOnDateSetListener(listener);
				dialog.show();
			}
		});
		ly = (LinearLayout) findViewById(R.id.recharge_tonglian_pay);
		 // The account spinner and its layout only apply to phone pay, so they start hidden and
		 // the payment spinner's listener shows them.
		 spinner = (Spinner) findViewById(R.id.recharge_spinner);
		 spinner.setVisibility(View.GONE);
		 ly.setVisibility(View.GONE);
		sp = (Spinner) findViewById(R.id.recharge_payment_spinner);
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public int getCount() {
				// Fixed at two rows, which must match the lengths of drawableIds and msgIds
				// indexed in getView.
				return 2;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is built on each call. The image is child 0 and the label child 1, the
				// order onItemSelected relies on when it reads child 1.
				LinearLayout ll = new LinearLayout(RechargeActivity.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ImageView ii = new ImageView(RechargeActivity.this);
				ii.setImageDrawable(getResources().getDrawable(
						drawableIds[position]));
				ll.addView(ii);
				TextView tv = new TextView(RechargeActivity.this);
				tv.setText("" + getResources().getText(msgIds[position]));
				tv.setTextSize(19);
				tv.setTextColor(getResources().getColor(R.color.black));
				tv.setHeight(70);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				ll.addView(tv);
				return ll;
			}
		};
		sp.setAdapter(ba);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The selected view is the row getView built, so this cast and the child-1 lookup
				// hold as long as getView keeps that shape.
				LinearLayout ll = (LinearLayout) arg1;
				TextView tvn = (TextView) ll.getChildAt(1);
				System.out.println("当前选择>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + tvn.getText());
				String tt= tvn.getText().toString().trim();
				// The label text from msgIds must equal these literals exactly. Config.payment 2
				// means Tonglian phone pay and 3 means UnionPay, and onClick and objAdvance branch on
				// these numbers.
				if (tt.equals("通联电话支付")) {
					Config.payment = 2;
					spinner.setVisibility(View.VISIBLE);
					ly.setVisibility(View.VISIBLE);
					setWaitMsg("银行帐号获取中....");
					showDialog(DIALOG1_KEY);
					// The account list is fetched again each time phone pay is selected, and
					// replaces the spinner adapter when it returns.
					new MyAsyncTask(loadobj, "getService", "iniDate").execute();
					
				}else if (tt.equals("银联支付")) {
					Config.payment = 3;
					spinner.setVisibility(View.GONE);
					ly.setVisibility(View.GONE);
				}else{
					Toast.makeText(context, "请选择您需要的支付方式！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * 剩余金额
	 */
	private String Ye;
	private Object objye = new Object() {

		public boolean getService(String param) {
			// Stays false if there is no connection or queryYe throws, and iniDate then shows the
			// network-error toast.
			boolean booleanValue = false;
			try {
				if (Config.isConnectInternet(context)) {
					Ye = ePinganWebService.PrepaymentsDaoIml().queryYe(
							Config.user.getYhbbh());
					System.out.println("余额为:" + Ye);
					booleanValue = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				// A null or empty balance from a successful call shows the placeholder text
				// instead of a blank field.
				if (Ye != null && !Ye.equals("")) {
					txtYe.setText(Ye);
				} else {
					txtYe.setText("暂无");
				}
			} else {
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
			}
		};
	};

	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(int start_year, int start_monthOfYear,
				int start_dayOfMonth, int end_year, int end_monthOfYear,
				int end_dayOfMonth) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			calendar_start.set(Calendar.YEAR, start_year);
			calendar_start.set(Calendar.MONTH, start_monthOfYear);
			calendar_start.set(Calendar.DAY_OF_MONTH, start_dayOfMonth);

			calendar_end.set(Calendar.YEAR, end_year);
			calendar_end.set(Calendar.MONTH, end_monthOfYear);
			calendar_end.set(Calendar.DAY_OF_MONTH, end_dayOfMonth);

			startDate = simpleDateFormat.format(calendar_start.getTime());
			endDate = simpleDateFormat.format(calendar_end.getTime());
			// Start and end become 14-digit stamps: the eight yyyyMMdd digits plus 000000 for the
			// start, and plus 240000 for the end.
			st = startDate + "000000";
			et = endDate + "240000";
			intent();
		}
	};
	/**
	 * Raw reply from getYhzhByYhm, holding accounts separated by "/"; split in loadobj.iniDate.
	 */
	private String bankAccounts;
	private ArrayAdapter<String> adapter;
	private Spinner spinner;
	/**
	 * Loads the user's bank accounts into the second spinner. Success is reported when the lookup
	 * returns a reply (not null) and the user name is not empty.
	 */
	private Object loadobj = new Object() {
		public boolean getService(String param) {
			boolean booleanValue = false;
			try {
				if (Config.user.getYhm().equals("")) {
					Toast.makeText(context, "获取银行帐号失败！",
							Toast.LENGTH_SHORT).show();
				}else{
					bankAccounts = ePinganWebService.BankAccountDaoIml().getYhzhByYhm(
							Config.user.getYhm());
					if (bankAccounts != null) {
						booleanValue = true;	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				// Empty pieces are dropped. For example, "/111//222" splits to "", "111", "",
				// "222", and the spinner lists 111 and 222.
				String[] list2 = bankAccounts.split("/");
				List<String> list = new ArrayList<String>();
				for (int i = 0, len = list2.length; i < len; i++) {
					if (!list2[i].equals("")) {
						list.add(list2[i].toString());
					}
				}
				adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						String sp = spinner.getSelectedItem()
								.toString().trim();
						// The chosen entry is passed through StringUtil.removeAnyTypeStr, and the
						// result becomes the account stored on the advance for phone pay.
						bankAccount = StringUtil.removeAnyTypeStr(sp);
						System.out.println("The bank account is"
								+ bankAccount);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}
		};
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.recharge_btn:
			// Only makes the amount entry area visible; nothing is submitted until the OK button
			// is pressed.
			layout.setVisibility(View.VISIBLE);
			break;
		case R.id.recharge_btn_ok:
			// Checks run in this order: amount present, then an account unless paying by method 3,
			// then digits only. Only the first failing check shows its toast.
			if (edCzje.getText().toString().trim().length() == 0
					|| edCzje.getText().toString().trim().equals("")) {
				Toast.makeText(context, "充值金额不能为空！", Toast.LENGTH_SHORT)
						.show();
			} else if (StringUtil.removeNull(bankAccount).equals("")&&Config.payment!=3) {
				Toast.makeText(context, "银行帐号不能为空！"+Config.payment, Toast.LENGTH_SHORT).show();
			} else {
				if (!isNumeric(edCzje.getText().toString().trim())) {
					Toast.makeText(context, "充值金额必须是整数！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The record lives in the shared Config.advance, so objAdvance and the later
					// payment lookups read these values from there, including the new Ywlsh.
					Config.advance.setCzje(edCzje.getText().toString().trim());
					Config.advance.setKhjlbh(Config.user.getYhbbh());
					Config.advance.setYwlsh(Helper.chanPinLiuShuiHao());
					// Config.payment keeps the last spinner choice. If it is neither 2 nor 3, Zflx
					// is sent empty, and objAdvance.iniDate then asks for a payment method.
					if (Config.payment == 2) {
						Config.advance.setZflx(Config.payment + "");
						Config.advance.setYhzh(bankAccount);
					} else if (Config.payment == 3) {
						Config.advance.setCwyy("订单未支付");
						Config.advance.setZflx(Config.payment + "");
					} else {
						Config.advance.setZflx("");
					}
					// The record is only submitted after confirmation, and cancel leaves
					// Config.advance filled but unsent.
					new AlertDialog.Builder(context)
							.setCancelable(false)
							.setTitle("提示")
							.setMessage("确定充值?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											setWaitMsg("信息 提交中....");
											showDialog(DIALOG1_KEY);
											new MyAsyncTask(objAdvance, "getService",
													"iniDate").execute();
										}
									}).setNegativeButton("取消", null).show();
				}
			}
			break;
		}
	}

	private boolean isNumeric(String number) {
		// The whole string must be digits: "150" passes, while "12.5" and "-5" fail. "" also
		// matches, but onClick has already rejected an empty amount.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(number);
		return isNum.matches();
	}

	/**
	 * 跳转到充值记录，带上所选的起止时间
	 */
	private void intent() {
		intent = new Intent(context, RechargeRecordActivity.class);
		// RechargeRecordActivity receives the range under the keys "st" and "et", in the 14-digit
		// form built in onDateSet.
		Bundle bundle = new Bundle();
		bundle.putString("st", st);
		bundle.putString("et", et);
		System.out.println("跳转前开始时间:" + st);
		System.out.println("跳转前结束时间:" + et);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private Object objAdvance = new Object() {

		public boolean getService(String param) {
			boolean booleanValue = false;
			try {
				// addAdvance returns a Boolean that is unboxed here. An exception leaves the
				// result false, so iniDate reports a failed submit.
				Boolean rs = ePinganWebService.PrepaymentsDaoIml().addAdvance(
						Config.advance);
				booleanValue = rs;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				// Only after the record is saved does the flow go on to a second call, keyed by
				// the Ywlsh just stored on Config.advance.
				if (Config.payment == 2) {
					setWaitMsg("正在获取通联支付信息....");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(objTonglian, "getService", "iniDate")
							.execute();
				} else if (Config.payment == 3) {
					setWaitMsg("正在获取银联支付信息....");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(objUnionPay, "getService", "iniDate")
							.execute();
				} else {
					Toast.makeText(context, "请选择您需要的支付方式！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
			}

		}
	};
	private String rs;
	private Object objTonglian = new Object() {

		public boolean getService(String param) {
			boolean booleanValue = false;
			try {
				rs = ePinganWebService.TelPayDaoIml().getTelPay(
						Config.advance.getYwlsh());
				// A null or empty reply is replaced with a failure message but still returns
				// false, so iniDate shows the toast, not rs.
				if (null == rs || rs.equals("")) {
					rs = "请求支付失败！";
				} else {
					booleanValue = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				// On success the server's reply text is shown as is in the dialog.
				AlertDialog dg = new AlertDialog.Builder(context).setTitle("提示")
						.setMessage(rs)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
									// Pressing OK rebuilds the screen through ac, which sets the
									// content view again and reloads the balance.
									ac.onCreate(null);
								
							}
						}).show();
				// Touching outside does not dismiss the dialog, but it is not made non-cancelable,
				// so the back key can still close it.
				dg.setCanceledOnTouchOutside(false);
			} else {
				Toast.makeText(context, "获取通联信息失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Builds a request string from the user's phone and Config.policy and Config.product fields,
	 * sends it through dispatchCommand, and on response code "000000" stores the signature and
	 * order id on the policy record. On success iniDate opens BestPayActivity.
	 */
	private Object objYzf = new Object() {

		// Failure reason read by iniDate: 1 means the policy update failed and 2 means a response
		// code other than "000000". It stays at its previous value if an exception is thrown.
		private int rid;

		public boolean getService(String param) {
			boolean booleanValue = false;
			try {
				YzfString yzf = new YzfString(Helper.yeWuLiuShuiHao(),
						Config.user.getSjhm(), Config.policy.getYwlsh(),
						Config.product.getJyjg(), Config.policy.getBdsl());
				String string = ePinganWebService.yzfDaoIml().dispatchCommand(
						"001001|130000-YBPA01-001-203.0.113.5:8085|001|203.0.113.5:8085|",
						yzf.getStr());
				System.out.println("baowen:::::::" + yzf.getStr());
				ServiceResponse sr = YzfString
						.getServiceResponseByString(string);
				// Config.serviceResponse is replaced only on success, so after a failure it still
				// holds the earlier response.
				if (sr.getRESPONSECODE().equals("000000")) {
					Config.serviceResponse = sr;
					Config.policy.setQm(Config.serviceResponse.getSIG());
					Config.policy.setYwptddh(Config.serviceResponse.getORDERID());
					boolean rs = ePinganWebService.policyDaoIml()
							.updatePolicy(Config.policy.getYwlsh(),
									Config.policy.getYwptddh(),
									Config.policy.getQm());
					// Qm and Ywptddh are cleared on the shared policy right after updatePolicy,
					// whatever its result, so only the server keeps these values.
					Config.policy.setQm("");
					Config.policy.setYwptddh("");
					if (rs) {
						booleanValue = true;
					} else {
						rid = 1;
					}
				} else {
					rid = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				intent = new Intent(context, BestPayActivity.class);
				context.startActivity(intent);
			} else {
				// If rid is still 0 here, no toast is shown.
				switch (rid) {
				case 1:
					Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(context, "获取失败！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	};
	public String unionpay;
	private LinearLayout ly;
	private int[] drawableIds = { R.drawable.tonglian, R.drawable.unionpay };
	private int[] msgIds = { R.string.tonglian_pay, R.string.union_pay };
	/**
	 * Asks the server for payment details for Config.advance's Ywlsh. Any non-empty reply other
	 * than the listed error texts is taken as success and opens UnionPayActivity.
	 */
	private Object objUnionPay = new Object() {

		public boolean getService(String param) {
			boolean booleanValue = false;
			try {
				unionpay = ePinganWebService.UnionPayDaoIml().getUnionPay(
						Config.advance.getYwlsh());
				System.out.println("交易流水号:>>>>>>>>>>>>>>>>>>>>>>" + unionpay);
				System.out.println("支付类型为:>>>>>>>>>>>>>>>>>>>>>>" + Config.advance.getZflx());
				// Each known error text gets its own toast and leaves the result false, so iniDate
				// adds its generic failure toast as well.
				if (unionpay == null || unionpay.equals("")) {
					Toast.makeText(context, "请求支付失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (unionpay.equals("请求错误")) {
					Toast.makeText(context, "请求错误！", Toast.LENGTH_SHORT).show();
				} else if (unionpay.equals("申请支付失败")) {
					Toast.makeText(context, "申请支付失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (unionpay.equals("服务器请求失败")) {
					Toast.makeText(context, "服务器请求失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (unionpay.equals("保单支付类型非银联支付")) {
					Toast.makeText(context, "保单支付类型非银联支付！", Toast.LENGTH_SHORT).show();
				} else {
					// The accepted reply stays in the public unionpay field after success.
					booleanValue = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return booleanValue;
		}

		public void iniDate(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				intent = new Intent(context, UnionPayActivity.class);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "获取银联信息失败！", Toast.LENGTH_SHORT).show();
			}
		};
	};

}
