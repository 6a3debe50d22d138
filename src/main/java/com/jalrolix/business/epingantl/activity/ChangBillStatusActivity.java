/*
 * Lets a user change the start date of an existing insurance policy and submit it again. The
 * Policy comes in as the intent extra "object". Two background tasks then load the account balance
 * and the matching Product, and initDate fills in the start and end dates using the product's xzrq
 * rule. On submit, the form is checked. A policy with an empty bdzt goes through a confirm dialog,
 * then three chained HTTP calls (userCheck, auditPolicy, getUnionPay), and ends in ZhiFuActivity.
 * Any other bdzt runs updateTask and then addPolicyTask. The steps share state through this
 * activity's fields and the static Config.policy, Config.product and Config.customers.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.http.UrlConst;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.Calendar;
import java.util.Date;

/**
 * 功能：改出单状态Activity
 */

public class ChangBillStatusActivity extends BaseActivity implements View.OnClickListener {
    private Button button, btnBack, btnDialog;
	/**
	 * Static handle to the live instance, set in onCreate so other classes can reach this screen.
	 */
	public static ChangBillStatusActivity ac = null;
	/**
	 * True from onCreate until finish() is called, so it tells whether this screen is open.
	 */
	public boolean status = false;


	/**
	 * 险种名称
	 */
	private TextView txtCpmce;
	private TextView etBdzj;
	private TextView etBxed;
	private TextView etBxqx;
	/**
	 * 生效时间
	 */
	public static TextView etBeginTime;
	/**
	 * 终止日期
	 */
	public static TextView etEndTime;
	private TextView txtName, idNum, insuranceType, numMoney, beiginDate, effectiveDate;
	private TextView textView, etAge, txtTbyd;
	private TextView tvJSSX;
	private Context context;
	/**
	 * 弹窗获取年，月，日参数。
	 */
	private String year, month, day;
	/**
	 * 弹窗时间控件
	 */
	private DatePicker datePicker;
	/**
	 * Parsed from balanceText by balanceTask; read only by the balance check in YuanLaiDeLuoJi.
	 */
	private float balance;
	private String balanceText;
	private EPinganWebService ePinganWebService;
	private Intent intent;
	/**
	 * The progress dialog opened by show(); every failure callback of the HTTP chain dismisses it,
	 * as does the final step after starting the payment screen.
	 */
	private ProgressDialog dialog;
	private CheckBox checkBox;
	/**
	 * 初始化异步任务类对象-●-查询余额
	 */
	private Object balanceTask = new Object() {
		// Runs the balance query only when Config reports a connection; with no connection or on
		// an exception it returns false and balanceText keeps its old value.
		public boolean getService(String tag) {
			boolean result = false;
			try {
				if (Config.isConnectInternet(context)) {
					balanceText = ePinganWebService.PrepaymentsDaoIml().queryYe(Config.user.getYhbbh());
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		// iniDate reads p_result as a Boolean; on success balanceText must hold a number, because
		// Float.parseFloat throws on anything else.
		public void iniDate(String tag) {
			boolean result = (Boolean) p_result;
			if (result) {
				balance = Float.parseFloat(balanceText);
			} else {
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 定义生效时间状态
	 */
	private Boolean etBeginTimeStatus = true;
	/**
	 * 定义失效时间状态
	 */
	private Boolean etEndTimeTimeStatus = true;
	/**
	 * 定义险种代码状态
	 */
	private Boolean etXzdmStatus = true;
	/**
	 * 定义余额状态
	 */
	private Boolean yeStatus = false;
	/**
	 * 定义投保须知已选中状态
	 */
	private Boolean isChecked = false;

	/**
	 * 产品表实体类
	 */
	private Product product;
	/**
	 * rightNow and afterNow only serve the start-today branches of initDate's switch, which write
	 * the current date into etBeginTime.
	 */
	private Calendar rightNow;
	/**
	 * 当前时间
	 */
	private Calendar nowTime;
	/**
	 * 保单中的生效日期
	 */
	private Calendar passTime;
	/**
	 * 时间中转站
	 */
	private Date myDate;
	private Date afterNow;
	private String txt;

	/**
	 * Set in initDate when the policy's stored start lies after the current date; it decides
	 * whether that stored start is kept or a new default is computed.
	 */
	private boolean isFutureStart = false;
	private final int defaultCode = 0;
	/**
	 * 更新保单信息失败代码
	 */
	private int failCode;
	/**
	 * 支付是否成功
	 */
	private boolean payOk;
	/**
	 * 保单实体类
	 */
	public Policy policy;
	/**
	 * 添加保单到保单库成功时，返回的信息
	 */
	private String resultMessage;
	/**
	 * 0 means the policy has no bdzt yet and goes through the new-entry path; any other parsed
	 * number goes through the update-then-add path.
	 */
	private int statu;
	private String xzdm;
	private String xzmc;

	@Override
	public void finish() {
	status = false;
		super.finish();
	}

	/**
	 * 创建
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Policy extra must be present, because xzdm and xzmc are read from it at once;
		// productTask refuses to look up a product when either one is empty.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_details);
		Help.updateApk(this);
		context = this;
		status = true;

		rightNow = Calendar.getInstance();
		nowTime = Calendar.getInstance();
		passTime = Calendar.getInstance();
		myDate = new Date();
		ePinganWebService = EPinganWebService.getInstance();
		ac = this;
		policy = (Policy) this.getIntent().getSerializableExtra("object");
		xzdm = StringUtil.removeAnyTypeStr(policy.getXzbh()); // 获取险种代码
		xzmc = StringUtil.removeAnyTypeStr(policy.getBdbt()); // 获取险种名称
		System.out.println("xzdm:" + xzdm + "xzmc:" + xzmc);
		System.out.println("ChangeBillStatusActivity<<<<<<<" + policy.getZflx());
		findView();
		getYe();

		setWaitMsg("信息 获取中....");
		showDialog(DIALOG1_KEY);
		// Balance and product queries run as two separate tasks, each opening dialog DIALOG1_KEY, and either
		// may finish first. Only productTask's failure closes the screen.
		new MyAsyncTask(productTask, "getService", "iniDate").execute();
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		button = (Button) findViewById(R.id.btn_toubao);
		button.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnDialog = (Button) findViewById(R.id.btn_dialog);
		btnDialog.setOnClickListener(this);

		tvJSSX = (TextView) findViewById(R.id.et_jssx);
		txtCpmce = (TextView) findViewById(R.id.txt_tbcp);
		etBdzj = (TextView) findViewById(R.id.et_all_money);
		etBxed = (TextView) findViewById(R.id.et_baoe);
		etBxqx = (TextView) findViewById(R.id.et_qx);
		etBeginTime = (TextView) findViewById(R.id.et_shengxiao_time);
		etEndTime = (TextView) findViewById(R.id.et_over_time);
		textView = (TextView) findViewById(R.id.txt_1);
		checkBox = (CheckBox) findViewById(R.id.ck_tbyd);
		etAge = (TextView) findViewById(R.id.et_age);
		txtTbyd = (TextView) findViewById(R.id.txt_tbydlj);
		txtTbyd.setOnClickListener(this);
	}

	/**
	 * 获取余额-查询
	 */
	private void getYe() {
		setWaitMsg("信息获取中....");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(balanceTask, "getService", "iniDate").execute();
	}

	/**
	 * 初始化获取后台数据并对前台页面进行初始化
	 */
	private void initDate() {

		// Runs only after productTask found a product, since every line here reads product. Both
		// Calendars get whole-date values so that the compareTo below compares the policy start
		// with today.
		txtCpmce.setText(StringUtil.removeAnyTypeStr(product.getXzmc()));
		etBxed.setText(StringUtil.removeAnyTypeStr("" + product.getBe()));
		etBdzj.setText(StringUtil.removeAnyTypeStr(product.getJyjg() + "元"));
		nowTime.setTime(DateUtil.convertStrToDateNow(DateUtil.getDateString()));
		passTime.setTime(DateUtil.convertStrToDateNow(policy.getSxsj()));

		etAge.setText(product.getKsnl() + "-" + product.getJsnl() + "周岁");

		textView.setText(StringUtil.removeAnyTypeStr(StringUtil.removeNull(product.getWxts())).replace("|", "\n"));
		txtTbyd.setTextColor(Color.parseColor("#e8483f"));
		txtTbyd.setText(Html.fromHtml("<u>《投保须知》</u>"));
		// Example: a stored start one day after today gives compareTo > 0, so isFutureStart
		// becomes true and every case below keeps the policy's own start text.
		if (passTime.compareTo(nowTime) > 0) {
			isFutureStart = true;
		}
		/*
		 * 获取险种类型决定起保日期及是否可选择日期
		 */
		int xzrq = Integer.parseInt(product.getXzrq());
		// xzrq picks the earliest start and whether the date button is shown. Value 0 hides the
		// picker; 1, 2, 4, 6 and 8 show it. Any other value leaves etBeginTime untouched and the
		// button as laid out.
		switch (xzrq) {

			case 0: // 否：显示今天及以后的日期
				if(isFutureStart){
					etBeginTime.setText(policy.getSxsj());
					tvJSSX.setVisibility(View.GONE);
				}else {
					// Start-today branch: the start becomes the current date and tvJSSX is shown;
					// the zero-minute add leaves rightNow unchanged.
					myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
					rightNow.setTime(myDate);
					rightNow.add(Calendar.MINUTE, 0);
					afterNow = new Date(rightNow.getTime().getTime());
					etBeginTime.setText(DateUtil.getGeneralDateString(afterNow));
					tvJSSX.setVisibility(View.VISIBLE);
				}
				btnDialog.setVisibility(View.GONE);
				break;

			case 1: // 是：显示今天及以后的日期
				if(isFutureStart){
					etBeginTime.setText(policy.getSxsj());
					tvJSSX.setVisibility(View.GONE);
				}else {
					myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
					rightNow.setTime(myDate);
					rightNow.add(Calendar.MINUTE, 0);
					afterNow = new Date(rightNow.getTime().getTime());
					etBeginTime.setText(DateUtil.getGeneralDateString(afterNow));
					tvJSSX.setVisibility(View.VISIBLE);
				}
				btnDialog.setVisibility(View.VISIBLE);
				break;

			// For case 2 the default start is tomorrow; cases 4, 6 and 8 instead use
			// DateUtil.BegetNtoDate with that many days on from today.
			case 2: // 是：显示明天及以后的日期
				if(isFutureStart)
					etBeginTime.setText(policy.getSxsj());
				else
					etBeginTime.setText(DateUtil.getTomorrowDate());
				btnDialog.setVisibility(View.VISIBLE);
				break;

			case 4: // 是：显示4日后的日期
				if(isFutureStart)
					etBeginTime.setText(policy.getSxsj());
				else
					etBeginTime.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 4));
				btnDialog.setVisibility(View.VISIBLE);
				break;

			case 6: // 是：显示6日后的日期
				if(isFutureStart)
					etBeginTime.setText(policy.getSxsj());
				else
					etBeginTime.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 6));
				btnDialog.setVisibility(View.VISIBLE);
				break;

			case 8: // 是：显示8日后的日期
				if(isFutureStart)
					etBeginTime.setText(policy.getSxsj());
				else
					etBeginTime.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 8));
				btnDialog.setVisibility(View.VISIBLE);
				break;
		}

		//区分是否精确生效时间
		txt = etBeginTime.getText().toString().trim();
		Date date = DateUtil.convertStrToDateNow(txt);
		String rl = null;
		if (txt.length() > 11) {
			rl = txt.substring(11);
		}
		int period = product.getBxqx();

		// A midnight start ends at 24:00:00 on the day getNtoDate returns for the product term;
		// any other time of day is copied onto the end date as it stands.
		if (rl != null) {
			if (rl.equals("00:00:00")) {
				etEndTime.setText(DateUtil.getNtoDate(date, period) + " " + "24:00:00");
			} else {
				etEndTime.setText(DateUtil.getNtoDate(date, period) + " " + rl);
			}
		}
			// Any term of 365 days or more is shown as "1年", so 366 also shows "1年".
			if (period >= 365) {
				etBxqx.setText("1年");
			} else {
				etBxqx.setText(StringUtil.removeAnyTypeStr(product.getBxqx() + "天"));
			}

	}

	/**
	 * Handles back, the date picker, the notice link and submit; submit runs its checks in order
	 * and uses break to stop at the first one that fails.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_dialog: {
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.date, null);
				datePicker = (DatePicker) view.findViewById(R.id.datePicker);
				new AlertDialog.Builder(context).setView(view)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// tvJSSX is hidden because a picked date replaces the start-today
								// default.
								tvJSSX.setVisibility(View.GONE);
								year = datePicker.getYear() + ""; // 获得年

								// DatePicker months count from 0, so getMonth() 2 gives month
								// "03"; a day of 7 gives "07". The time is always set to 00:00:00,
								// so fresh() then writes an end time of 24:00:00.
								if (datePicker.getMonth() + 1 < 10) { // 获得月份，如果月份是个位数，就在前面加0
									month = "0" + (datePicker.getMonth() + 1);
								} else {
									month = (datePicker.getMonth() + 1) + "";
								}
								if (datePicker.getDayOfMonth() < 10) { // 获取日，如果日期是个位数，就在前面加0
									day = "0" + datePicker.getDayOfMonth();
								} else {
									day = datePicker.getDayOfMonth() + "";
								}
								etBeginTime.setText(year + "-" + month + "-" + day + " " + "00:00:00");
								fresh();
							}
						}).setNegativeButton("取消", null).show();
				break;
			}
			case R.id.txt_tbydlj:
				intent = new Intent(context, SpecialAgreementActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_toubao:
				Help.updateApk(this);
				txt = etBeginTime.getText().toString().trim();
					// The earliest allowed starts for xzrq 8, 4 and 6, computed from today's date
					// before any check reads them.
					String et = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 8);
					String et_4 = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 4);
					String et_6 = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 6);

					// 判断失效时间是否为空
					if (etEndTime.getText().toString().trim() != null
							&& !etEndTime.getText().toString().trim().equals("")) {
						etEndTimeTimeStatus = true;
					} else {
						etEndTimeTimeStatus = false;
						Toast.makeText(context, "失效时间为空!", Toast.LENGTH_SHORT).show();
						break;
					}

					if (!checkBox.isChecked()) {
						Toast.makeText(context, "您尚未同意投保须知！！", Toast.LENGTH_SHORT).show();
						isChecked = false;
						break;
					} else {
						isChecked = true;
					}

					// Each check compares the millisecond values that DateUtil.convertStrToDate
					// gives for the chosen start and the limit. A negative difference means the
					// start is earlier than allowed and stops submit with a toast.
					if (Integer.parseInt(product.getXzrq()) == 8) {
						if (DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et).getTime() < 0) {
							etBeginTimeStatus = false;
							Toast.makeText(context, "少儿险最早生效日期为8日后!", Toast.LENGTH_SHORT).show();
							break;
						} else {
							etBeginTimeStatus = true;
						}
					} else if (Integer.parseInt(product.getXzrq()) == 4) {
						if (DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et_4).getTime() < 0) {
							etBeginTimeStatus = false;
							Toast.makeText(context, "最早生效日期为4日后!", Toast.LENGTH_SHORT).show();
							break;
						} else {
							etBeginTimeStatus = true;
						}
					} else if (Integer.parseInt(product.getXzrq()) == 6) {
						if (DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et_6).getTime() < 0) {
							etBeginTimeStatus = false;
							Toast.makeText(context, "最早生效日期为6日后!", Toast.LENGTH_SHORT).show();
							break;
						} else {
							etBeginTimeStatus = true;
						}
					} else {
						// The fallback for other xzrq values rejects a start dated before today,
						// and also rejects a start on today's date value with a time of 00:00:00.
						if (DateUtil.convertStrToDate(txt).getTime()
								- DateUtil.convertStrToDate(DateUtil.getDateString()).getTime() < 0) {
							etBeginTimeStatus = false;
							Toast.makeText(context, "生效日期需大于当前日期!", Toast.LENGTH_SHORT).show();
							break;
						} else if ((DateUtil.convertStrToDate(txt).getTime()
								- DateUtil.convertStrToDate(DateUtil.getDateString()).getTime() == 0)
								&& (txt.trim().substring(11).equals("00:00:00"))) {
							etBeginTimeStatus = false;
							Toast.makeText(context, "生效时间需大于当前时间!", Toast.LENGTH_SHORT).show();
							break;
						} else {
							etBeginTimeStatus = true;
						}
					}
					// This path sets yeStatus without comparing the balance; only YuanLaiDeLuoJi
					// compares balance with the policy total. etXzdmStatus is only ever true in
					// this class, so the combined check below is decided by the earlier steps.
					yeStatus = true;

						if (etBeginTimeStatus && etEndTimeTimeStatus && etXzdmStatus && yeStatus && isChecked) {

							/**
							 * 设置保单相关信息
							 */
							String sxsj = etBeginTime.getText().toString().trim();
							String sxshj = etEndTime.getText().toString().trim();
							policy.setSxsj(sxsj);
							policy.setShxsj(sxshj);

						/*
						 * 判断保单状态（录入保单或补录保单）
						 */
						if (StringUtil.removeAnyTypeStr(policy.getBdzt()).equals("")
								|| StringUtil.removeAnyTypeStr(policy.getBdzt()).trim() == null) {
							statu = 0;
						} else {
							statu = Integer.parseInt(StringUtil.removeAnyTypeStr(policy.getBdzt()));
						}
						if (statu == 0) { // 录入保单的情况（正常流程）
							// A new ywlsh is created each time this branch runs. The policy and
							// product are then published to Config, which queren and the later
							// HTTP steps read.
							policy.setYwlsh(Helper.chanPinLiuShuiHao());// 生成产品流水号
							Config.policy = policy;
							Config.product = product;
							Config.customers.setZwxm(Config.policy.getTbrxm());
							Config.customers.setYddh(Config.policy.getYddh());
							Config.customers.setSfzhm(Config.policy.getSfzhm());
							Config.customers.setSr(Config.policy.getTbrsr());

							/**
							 * 获取保单信息，并显示在界面上
							 */
							LayoutInflater inflater = getLayoutInflater();
							View popupView = inflater.inflate(R.layout.affirm_dialog, null);
							txtName = (TextView) popupView.findViewById(R.id.txt_name);
							idNum = (TextView) popupView.findViewById(R.id.txt_id);
							idNum = (TextView) popupView.findViewById(R.id.txt_id);
							insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
							numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
							beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
							effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
							txtName.setText(Config.policy.getTbrxm());
							idNum.setText(Config.policy.getSfzhm());
							insuranceType.setText(Config.product.getXzmc());
							if (Config.product.getBxqx() >= 365) {
								numMoney.setText("1年");
							} else {
								numMoney.setText(
									StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
							}

							beiginDate.setText(Config.policy.getSxsj());
							effectiveDate.setText(Config.policy.getShxsj());
							queren();
						} else { // 补录保单的情况
							// Update path: updateTask writes the new dates by ywlsh, and on
							// success it starts addPolicyTask.
							setWaitMsg("信息更新中....");
							showDialog(DIALOG1_KEY);
							new MyAsyncTask(updateTask, "getService", "iniDate").execute();
						}
					} else {
						Toast.makeText(context, "信息输入有误,请确认并修改!", Toast.LENGTH_SHORT).show();
					}
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化异步任务类对象-●-支付保单
	 */
	private Object payTask = new Object() {
		// Three server calls chained in order: sign with serial number, then dates, then payment
		// by ywlsh. failCode becomes 1 when the sign or date step returns false or anything
		// throws. A false payment result leaves failCode unchanged, so iniDate shows the
		// payment-failed toast instead.
		public boolean getService(String tag) {
			try {
					boolean resultpay = false;
					Boolean resultSign = ePinganWebService.policyDaoIml().updatePolicySerialNo_Sign(
							Config.policy.getBdbh(), Config.policy.getYwlsh(), Config.policy.getQm());
					if (resultSign) {
						Boolean resultDate = ePinganWebService.policyDaoIml().updatePolicyDate(Config.policy.getYwlsh(),
								Config.policy.getSxsj(), Config.policy.getShxsj());
						if (resultDate) {
							payOk = ePinganWebService.PrepaymentsDaoIml().payPolicyByYwlsh(Config.policy.getYwlsh());
							resultpay = payOk;
						} else {
							failCode = 1;
						}
					} else {
						failCode = 1;
					}
					return resultpay;
			} catch (Exception e) {
				e.printStackTrace();
				failCode = 1;
				return false;
			}
		}

		// A successful payment shows a non-cancelable-by-outside-touch dialog whose button moves
		// on to AllOverActivity.
		public void iniDate(String tag) {
			boolean result = (Boolean) p_result;
			if (result) {
				// 付款成功，弹出对话框
					Dialog dialog = new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("重新付款成功！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									intent = new Intent(context, AllOverActivity.class);
									context.startActivity(intent);

								}
							}).show();
					dialog.setCanceledOnTouchOutside(false);
			} else {
				if (failCode == 1) { // update policySerialNo or policyDate
										// failure
					Toast.makeText(context, "更新保单信息失败！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "重新付款失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * 初始化异步任务类对象-●-获取产品信息
	 */
	private Object productTask = new Object() {

		// Returns false, which makes iniDate close the screen, when xzdm or xzmc is empty, when
		// the lookup by code and name returns null, or when it throws.
		public boolean getService(String tag) {
			try {
				if (xzdm.equals("") || xzdm == null || xzmc.equals("") || xzmc == null) {
					System.out.println("false");
					return false;
				}

					product = ePinganWebService.productDaoIml().getProductByXzdmAndName(xzdm, xzmc);
				if (product == null) {
					System.out.println("product is null");
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void iniDate(String tag) {
			boolean result = (Boolean) p_result;
			if (result) {
				initDate();
			} else {
				Toast.makeText(context, "信息获取失败！", Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	};

	/**
	 * 功能：更新保单信息任务类对象实体
	 */
	private Object updateTask = new Object() {

		// Sends the policy's ywlsh with the new start (sxsj) and end (shxsj) already written into
		// policy by onClick; any exception counts as failure.
		public boolean getService(String tag) {
			try {
					System.out.println("getBdbh:" + policy.getYwlsh() + ":getSxsj:" + policy.getSxsj() + ":getShxsj:"
							+ policy.getShxsj());
					Boolean result = ePinganWebService.policyDaoIml().updatePolicyDate(policy.getYwlsh(), policy.getSxsj(),
							policy.getShxsj());
					return result;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		// A second wait dialog is opened because addPolicyTask runs as a separate task after this
		// one.
		public void iniDate(String tag) {
			boolean result = (Boolean) p_result;
			if (result) { // 更新成功
				setWaitMsg("信息更新中....");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(addPolicyTask, "getService", "iniDate").execute();

			} else { // 更新失败
				Toast.makeText(context, "保单信息更新失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 功能：添加保单信息任务类对象实体
	 */
	private Object addPolicyTask = new Object() {

		// Any returned message counts as success; only an exception returns false, and in that
		// case iniDate shows nothing.
		public boolean getService(String tag) {
			try {
				resultMessage = ePinganWebService.policyDaoIml().addPAPPolicy(policy.getYwlsh());
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void iniDate(String tag) {
			boolean result = (Boolean) p_result;
			if (result) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage(resultMessage)
				.setNeutralButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
						// The list refresh fires only for messages longer than four characters
						// whose first four are "提交成功"; a message of exactly those four characters
						// does not trigger it. The screen finishes in either case.
						if (resultMessage.length() > 4
								&& resultMessage.substring(0, 4).trim().equals("提交成功")) {
							System.out.println(resultMessage.substring(0, 4).trim());
							if (QueryResultActivity.ac != null) QueryResultActivity.ac.fresh();
						}
					}
				}).show();
			}
		}
	};

	/**
	 * 余额校验后确认并重新付款
	 */
	private void YuanLaiDeLuoJi() {
			// Example: a balance of 100.0 against a policy total of 120 sets yeStatus false and
			// stops here. Otherwise the same field and bdzt checks as submit run, and the confirm
			// button starts payTask.
			if (balance < Config.policy.getBdsjzj()) {
				yeStatus = false;
				Toast.makeText(context, "余额不足,请充值！！", Toast.LENGTH_SHORT).show();
			} else {
				yeStatus = true;
				if (etBeginTimeStatus && etEndTimeTimeStatus && etXzdmStatus && yeStatus && isChecked) {

					/**
					 * 设置保单相关信息
					 */
					String sxsj = etBeginTime.getText().toString().trim();
					String sxshj = etEndTime.getText().toString().trim();
					policy.setSxsj(sxsj);
					policy.setShxsj(sxshj);

					/*
					 * 判断保单状态（录入保单或补录保单）
					 */
					if (StringUtil.removeAnyTypeStr(policy.getBdzt()).equals("")
							|| StringUtil.removeAnyTypeStr(policy.getBdzt()).trim() == null) {
						statu = 0;
					} else {
						statu = Integer.parseInt(StringUtil.removeAnyTypeStr(policy.getBdzt()));
					}
					if (statu == 0) { // 录入保单的情况（正常流程）
						policy.setYwlsh(Helper.chanPinLiuShuiHao());// 生成产品流水号
						Config.policy = policy;
						Config.product = product;
						Config.customers.setZwxm(Config.policy.getTbrxm());
						Config.customers.setYddh(Config.policy.getYddh());
						Config.customers.setSfzhm(Config.policy.getSfzhm());
						Config.customers.setSr(Config.policy.getTbrsr());

						/**
						 * 获取保单信息，并显示在界面上
						 */
						LayoutInflater inflater = getLayoutInflater();
						View popupView = inflater.inflate(R.layout.affirm_dialog, null);
						txtName = (TextView) popupView.findViewById(R.id.txt_name);
						idNum = (TextView) popupView.findViewById(R.id.txt_id);
						idNum = (TextView) popupView.findViewById(R.id.txt_id);
						insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
						numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
						beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
						effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
						txtName.setText(Config.policy.getTbrxm());
						idNum.setText(Config.policy.getSfzhm());
						insuranceType.setText(Config.product.getXzmc());

						if (Config.product.getBxqx() >= 365) {
							numMoney.setText("1年");
						} else {
							numMoney.setText(StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
						}

						beiginDate.setText(Config.policy.getSxsj());
						effectiveDate.setText(Config.policy.getShxsj());
						new AlertDialog.Builder(context).setView(popupView)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Config.activityId = 1; // Activity跳转标识
										setWaitMsg("保单重新付款中....");
										showDialog(DIALOG1_KEY);
										new MyAsyncTask(payTask, "getService", "iniDate").execute();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Cancelling resets the shared Config customer and policy
										// to empty objects, so no later step reads this policy's
										// data.
										Config.customers = new Customers();
										Config.policy = new Policy();
									}
								}).show();
					} else { // 补录保单的情况
						setWaitMsg("信息更新中....");
						showDialog(DIALOG1_KEY);
						new MyAsyncTask(updateTask, "getService", "iniDate").execute();
					}
				} else {
					Toast.makeText(context, "信息输入有误,请确认并修改!", Toast.LENGTH_SHORT).show();
				}
			}
	}

	/**
	 * Fills the confirm dialog from Config.policy and Config.product, so the new-entry branch of
	 * onClick must set both first. Confirming starts JiaoYan; cancelling clears Config as in
	 * YuanLaiDeLuoJi.
	 */
	private void queren() {
		/**
		 * 获取保单信息，并显示在界面上
		 */
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.affirm_dialog, null);
		txtName = (TextView) popupView.findViewById(R.id.txt_name);
		idNum = (TextView) popupView.findViewById(R.id.txt_id);
		idNum = (TextView) popupView.findViewById(R.id.txt_id);
		insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
		numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
		beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
		effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
		txtName.setText(Config.policy.getTbrxm());
		idNum.setText(Config.policy.getSfzhm());
		insuranceType.setText(Config.product.getXzmc());
		if (Config.product.getBxqx() >= 365) {
			numMoney.setText("1年");
		} else {
			numMoney.setText(StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
		}
		beiginDate.setText(Config.policy.getSxsj());
		effectiveDate.setText(Config.policy.getShxsj());
		new AlertDialog.Builder(context).setCancelable(false).setView(popupView).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { // 确定后，执行校验
						JiaoYan();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Config.customers = new Customers();
						Config.policy = new Policy();
					}
				}).show();
	}

	/**
	 * 重新计算结束时间
	 */
	public void fresh(){
		// Recomputes the end date after the start text changes, using the same rules as the
		// end-date step of initDate; product must already be loaded.
		txt = etBeginTime.getText().toString().trim();
		String rl = null;
		if (txt.length() > 11) {
			rl = txt.substring(11);
		}
		int period = product.getBxqx();
		Date date = DateUtil.convertStrToDateNow(txt);
		if (rl != null) {
			if (rl.equals("00:00:00")) {
				etEndTime.setText(DateUtil.getNtoDate(date, period) + " " + "24:00:00");
			} else {
				etEndTime.setText(DateUtil.getNtoDate(date, period) + " " + rl);
			}
		}
	}

	/**
	 * 功能：保单校验信息
	 */
	private void JiaoYan() {
		// First step of the HTTP chain: a userCheck for the user's Yhm code. Only a "true" result
		// string goes on to HeBao; any other text parses as false and shows the server message.
		show();
		new OkHttpRequest.Builder()
				.url(UrlConst.FUWUQI)
				.addParams("f", "userCheck")
				.addParams("gCode", Config.user.getYhm())
				.post(new ResultCallback<ResultHttp>() {

					@Override
					public void onError(Request request, Exception e) {
						Utils.toast(ChangBillStatusActivity.this, "校验-网络连接错误");
						dialog.dismiss();
					}

					@Override
					public void onResponse(ResultHttp response) {
						boolean result = Boolean.parseBoolean(response.getResult());
						if (result == false) {
							String str = response.getMessage();
							Utils.toast(ChangBillStatusActivity.this, str);
							dialog.dismiss();
						} else if (result == true) {
							HeBao(); // 投保前核保
						}
					}
				});
	}

	/**
	 * 功能：交易请求等待框
	 */
	private void show() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("交易请求中...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Set by HeBao and read later by WangYinZhiFu and the ZhiFuActivity intent, so they tie the
	 * audit request to the payment.
	 */
	String orderNo = null;
	String businessId = null;

	/**
	 * 功能：对保单相关信息核保
	 */
	private void HeBao() {
		// orderNo and businessId share one timestamp from StringUtil.gettime, so each audit gets a
		// matching pair. The logs show only the lengths of names, ID numbers and phone numbers,
		// not their values.
		String time = StringUtil.gettime();
		orderNo = "AHYX" + time;
		businessId = "AHYXhb00" + time;
		String empNo = Config.user.getYhm();
		String productNo = product.getXzdm();
		String effDate = policy.getSxsj();
		String matuDate = policy.getShxsj();
		String insurerName = policy.getTbrxm();
		String insurerIdno = policy.getSfzhm();
		String insurerMobile = policy.getYddh();
		String insurantName = policy.getCbrxm();
		String insurantIdno = policy.getCbrzjhm();
		String insurantMobile = policy.getCbryddh();
		String policyTitle = policy.getBdbt();
		float realTotalPrice = policy.getBddj();
		String organization = policy.getZzjgbh();
		String insurerIdType = "1";
		String insurantIdType = policy.getZjlx();
		String policyId = policy.getBdbh();
		String managerId = policy.getKhjlbh();

		Log.d("测试+订单编号", "" + orderNo);
		Log.d("测试+订单流水号", businessId);
		Log.d("测试+客户经理G代码", empNo);
		Log.d("测试+产品编号", productNo);
		Log.d("测试+生效时间", effDate);
		Log.d("测试+失效时间", matuDate);
		Log.d("测试+投保人姓名长度", String.valueOf(StringUtil.removeNull(insurerName).length()));
		Log.d("测试+投保人身份证号码长度", String.valueOf(StringUtil.removeNull(insurerIdno).length()));
		Log.d("测试+投保人手机号长度", String.valueOf(StringUtil.removeNull(insurerMobile).length()));
		Log.d("测试+被保险人姓名长度", String.valueOf(StringUtil.removeNull(insurantName).length()));
		Log.d("测试+被保险人身份证号码长度", String.valueOf(StringUtil.removeNull(insurantIdno).length()));
		Log.d("测试+被保险人手机号长度", String.valueOf(StringUtil.removeNull(insurantMobile).length()));
		Log.d("测试+保险信息标题", policyTitle);
		Log.d("测试+总价", String.valueOf(realTotalPrice));
		Log.d("测试+组织机构编号", organization);
		Log.d("测试+投保人证件类型", insurerIdType);
		Log.d("测试+被保险人证件类型", insurantIdType);
		Log.d("测试+保单编号", policyId);
		Log.d("测试+客户经理编号", managerId);

		new OkHttpRequest.Builder()
				.url(UrlConst.FUWUQI)
				.addParams("f", "auditPolicy")
				.addParams("orderNo", orderNo) // 平台订单编号
				.addParams("businessId", businessId) // 系统内部生成的流水号
				.addParams("empNo", empNo) // 客户经理G代码
				.addParams("productNo", productNo) // 产品编号
				.addParams("effDate", effDate) // 生效时间
				.addParams("matuDate", matuDate) // 失效时间
				.addParams("insurerName", insurerName) // 投保人姓名
				.addParams("insurerIdno", insurerIdno) // 投保人身份证号码
				.addParams("insurerMobile", insurerMobile) // 投保人手机号
				.addParams("insurantName", insurantName) // 被保险人姓名
				.addParams("insurantIdno", insurantIdno) // 被保险人身份证号码
				.addParams("insurantMobile", insurantMobile) // 被保险人手机号
				.addParams("policyTitle", policyTitle) // 保险信息标题
				.addParams("realTotalPrice", String.valueOf(realTotalPrice)) // 保费
				.addParams("organization", organization) // 组织机构编号
				.addParams("insurerIdType", insurerIdType) // 投保人证件类型
				.addParams("insurantIdType", insurantIdType) // 被保险人证件类型
				.addParams("auditType", "update") // 核保方式
				.addParams("policyId", policyId) // 保单编号
				.addParams("managerId", managerId) // 客户经理编号
				.post(new ResultCallback<ResultHttp>() {

					@Override
					public void onError(Request request, Exception e) {
						Utils.toast(ChangBillStatusActivity.this, "核保-网络连接错误");
						dialog.dismiss();
					}

					@Override
					public void onResponse(ResultHttp response) {
						boolean result = Boolean.parseBoolean(response.getResult());
						// On success the policy holder's details are copied into Config.customers
						// before the payment step, which ZhiFuActivity and later screens may read.
						if (!result) {
							dialog.dismiss();
							Utils.toast(ChangBillStatusActivity.this, response.getMessage());
						} else {
							/** 更新用户信息实体，为投保做准备 */
							Config.customers.setZwxm(policy.getTbrxm());
							Config.customers.setYddh(policy.getYddh());
							Config.customers.setSfzhm(policy.getSfzhm());
							Config.customers.setSr(policy.getTbrsr());
							WangYinZhiFu();
						}

					}
				});
	}

	String TN = null;
	String ywlsh = null;

	/**
	 * Third step of the chain. The amount is the policy's bddj times 100 as a float string, so
	 * 12.5 is sent as "1250.0". The request sends orderNo under the name ywlsh, while the newly
	 * generated ywlsh goes only into the intent.
	 */
	private void WangYinZhiFu() {
		ywlsh = Helper.chanPinLiuShuiHao(); // 生成支付流水号
		float zfje = policy.getBddj(); // 支付金额

		new OkHttpRequest.Builder()
				.url(UrlConst.FUWUQI)
				.addParams("f", "getUnionPay")
				.addParams("zfje", String.valueOf(zfje * 100))
				.addParams("ywlsh", orderNo)
				.post(new ResultCallback<ResultHttp>() {

					@Override
					public void onError(Request request, Exception e) {
						Utils.toast(ChangBillStatusActivity.this, "支付准备-网络连接错误");
						dialog.dismiss();
					}

					@Override
					public void onResponse(ResultHttp response) {
						boolean result = Boolean.parseBoolean(response.getResult());
						if (!result) {
							dialog.dismiss();
							Utils.toast(ChangBillStatusActivity.this, response.getMessage());
						} else {
							// On success the response message carries TN, which is passed on to
							// ZhiFuActivity together with orderNo, businessId and ywlsh.
							TN = response.getMessage();
							Config.activityId = 1; // 识别退出的界面
							Intent intent = new Intent(ChangBillStatusActivity.this, ZhiFuActivity.class);
							intent.putExtra("TN", TN);
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("businessId", businessId);
							intent.putExtra("ywlsh", ywlsh);
							Log.d("测试+TN：", TN);
							startActivity(intent);
							dialog.dismiss();
						}
					}
				});
	}
}
