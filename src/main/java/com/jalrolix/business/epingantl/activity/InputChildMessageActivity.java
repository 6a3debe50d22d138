/*
 * Collects an applicant's details and a child's name, sex and birth date for a policy, checks
 * them, and then either returns them to a batch list or runs the online purchase. Pressing pay
 * validates through panDuan and panduan2, whose age rules come from the product's age limits.
 * Without a ManyBillsBean extra, an update check leads to tishi, which fills the Policy and shows
 * a confirmation dialog. Confirming runs three chained POSTs (check, hebao, getUnionPay), each
 * started only from the previous one's success callback. The last one opens PayActivity, and the
 * result code 12 is passed back up when payment returns.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.ManyBillsBean;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.Keyboard;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class InputChildMessageActivity extends BaseActivity implements View.OnClickListener {
	private EditText tName;
	private EditText tIdCard;
	private EditText tPhone;
	private EditText bName;
	private TextView bIdCard;
	private Button pay;
	/**
	 * Previous policy data from the "polic" extra, used to prefill the form; onCreate sets it to
	 * null when its applicant name is empty, and hebao sends auditType "update" only while it is
	 * non-null.
	 */
	private PolicyTwo two = null;
	private TextView tiaokuan;
	/**
	 * The launching intent, kept and reused as the carrier for WebActivity, PayActivity and
	 * setResult, so extras put on it earlier stay on it for later screens.
	 */
	private Intent intent;
	private CheckBox agree;
	private User user;
	private Policy policy;
	private Product product = null;
	private ProductDetailed detailed;
	private String businessId ;
	/**
	 * Error text written by isAge or isAge3 and shown by panduan2; it is reset to empty before
	 * each check, so an empty value means no message.
	 */
	private String age;
	private DatePickerDialog datePickerDialog;
	private Spinner sex;
	/**
	 * Indexed by the product's bxlxbh minus one, so only bxlxbh values 1 to 7 pick a title here.
	 */
	private String[] clauseNames = { "《平安航空旅客意外伤害保险条款》", "《平安旅行意外伤害保险条款》", "《平安旅行意外伤害保险条款》",
			"《平安交通意外伤害保险条款》", "《平安少儿平安险保险条款》", "《平安驾意险保险条款》", "《平安驾乘人员意外伤害保险条款》" };
	private ScrollView scrollView;
	private Keyboard keyboard;
	/**
	 * Set by hebao and read by getUnionPay as the ywlsh parameter, so hebao must run first in the
	 * same flow.
	 */
	private String orderNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_child_message);
		intent = getIntent();
		Help.setTopbar(this);
		user = (User) intent.getSerializableExtra("user");
		policy = (Policy) intent.getSerializableExtra("policy");
		product = (Product) intent.getSerializableExtra("Product");
		detailed = (ProductDetailed) intent.getSerializableExtra("detailed");
		two=(PolicyTwo) intent.getSerializableExtra("polic");
		// A PolicyTwo without an applicant name counts as no previous data, which leaves the form
		// empty and makes the later audit an "add".
		if(TextUtils.isEmpty(two.getTbrxm())){
			two=null;
		}
		// init must run before initKey, because initKey attaches the keyboard to tIdCard, which
		// init looks up.
		init();
		initKey();
	}
	
	/**
	 * Looks up the views, prefills them from the previous policy if there is one, sets the clause
	 * link text, and finally lets a Customer extra overwrite the applicant name, phone and ID.
	 */
	private void init() {
		tName = (EditText) findViewById(R.id.tName);
		tIdCard = (EditText) findViewById(R.id.tIdCard);
		tPhone = (EditText) findViewById(R.id.tPhone);
		bName = (EditText) findViewById(R.id.bName);
		bIdCard = (TextView) findViewById(R.id.bIdCard);
		agree = (CheckBox) findViewById(R.id.agree);
		tiaokuan = (TextView) findViewById(R.id.tiaokuan);
		pay = (Button) findViewById(R.id.pay);
		sex = (Spinner) findViewById(R.id.sex);

		bIdCard.setOnClickListener(this);
		pay.setOnClickListener(this);
		if(two!=null){
		tName.setText(two.getTbrxm());
		tPhone.setText(two.getYddh());
		tIdCard.setText(two.getSfzhm());
		String bna=two.getCbrxm();
		if(!TextUtils.isEmpty(bna)){
			bName.setText(bna);
		}
		// In this form bIdCard holds the child's birth date, so the saved cbrsr value goes back
		// into it.
		String bid=two.getCbrsr();
		if(!TextUtils.isEmpty(bid)){
			bIdCard.setText(bid);
		}
		// The spinner's first entry is taken to be the male option and the second the female
		// option, matching how hebao maps the selected text to M or F.
		if(two.getCbrxb().equalsIgnoreCase("男")){
			sex.setSelection(0);
		}else{
			sex.setSelection(1);
		}
		}
		// Maps the product type to a clause title, for example bxlxbh 5 gives index 4; zero,
		// negative or values above 7 fall back to the generic title.
		int id = detailed.getBxlxbh() - 1;
		if (id >= 0 && id <= 6) {
			tiaokuan.setText(Html.fromHtml("<u>" + clauseNames[id] + "</u>"));
		} else {
			tiaokuan.setText(Html.fromHtml("<u>《平安保险条款》</u>"));
		}
		tiaokuan.setOnClickListener(this);
		// Runs after the PolicyTwo prefill, so a Customer passed in wins for name, phone and ID
		// number.
		Customer customer = (Customer) intent.getSerializableExtra("customer");
		if (customer != null) {
			tName.setText(customer.getZwxm().trim());
			tPhone.setText(customer.getYddh());
			tIdCard.setText(customer.getSfzhm());
		}
	}
	/**
	 * Attaches the custom Keyboard to the applicant ID field, and gives it the ScrollView it may
	 * use when it appears.
	 */
	private void initKey(){
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		keyboard = new Keyboard(this);
		keyboard.settingEdittext(tIdCard);
		keyboard.setScrollView(scrollView);
	}
	/**
	 * Opens a date picker set to today and writes the chosen date as yyyy-MM-dd into the birth
	 * field, the format that isAge and isAge3 parse through their ten-character branch.
	 */
	private void showDailog() {
		Calendar calendar = Calendar.getInstance();
		datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				// DatePicker months start at zero, so one is added; month index 2 and day 7 become
				// "03" and "07", giving a date ending "-03-07".
				String month = String.valueOf(monthOfYear + 1);
				if (month.length() < 2) {
					month = "0" + month;

				}
				String day = Integer.toString(dayOfMonth);
				if (dayOfMonth < 10) {
					day = "0" + day;
				}

				String time = String.valueOf(year) + "-" + month + "-" + day;
				bIdCard.setText(time);

			}

		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
		// Keeps the soft keyboard hidden while the dialog is open.
		datePickerDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tiaokuan:// 服务条款
			// Reuses the shared intent, so these extras stay on it for any later PayActivity
			// launch or setResult.
			intent.putExtra("1", 1);
			intent.putExtra("title", "平安服务条款");
			intent.setClass(this, WebActivity.class);
			startActivity(intent);
			break;
		case R.id.bIdCard:
			showDailog();
			break;
		case R.id.pay:
			if (panDuan()) {
				// A ManyBillsBean extra means batch mode: the entered data goes back to the caller
				// with result 12 and nothing is sent to the server.
				ManyBillsBean bean = (ManyBillsBean) intent.getSerializableExtra("ManyBillsBean");
				if (bean != null) {// 批量投保(添加、修改)：只记下投保信息，返回列表
					bean.settName(tName.getText().toString().trim());
					bean.settIdcard(tIdCard.getText().toString().trim());
					bean.settPhone(tPhone.getText().toString().trim());
					bean.setbName(bName.getText().toString().trim());
					bean.setbIDcard(bIdCard.getText().toString().trim());
					// The child has no phone field, so the applicant phone is stored for both
					// parties, as hebao also does.
					bean.setbPhone(tPhone.getText().toString().trim());
					bean.settIdType("1");
					bean.setbIdType("9");
					intent.putExtra("ManyBillsBean", bean);
					setResult(12, intent);
					finish();
					return;
				}
				show("数据交互中...");
				// tishi runs only when HelpTwo reports that no update is needed; the progress
				// dialog is closed right after the confirmation dialog is built.
				HelpTwo.updateApk(InputChildMessageActivity.this, new HelpTwo.onNoNeedUpdateListener() {
					@Override
					public void noNeedUpdate() {
						tishi();
						dismiss();
					}
				});
			}
			break;
		}
	}

	/**
	 * 1检验
	 */
	private void check() {
		// Step one: a userCheck for the logged-in user name; only a result of "true" goes on to
		// hebao.
		String url = "http://www.insurance.example:8080/app/DaoServlet.do";
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
		request.add("f", "userCheck");
		request.add("gCode", user.getYhm());
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
				show("正在校验...");
			}
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				ResultHttp data = Help.getData(response.get());
				if (data.getResult().equalsIgnoreCase("true")) {
					hebao();
				} else {
					Utils.toast(context, "校验失败");
					Utils.d(response.get().toString());
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dismiss();
				Utils.d(exception.toString());
				Utils.toast(context, "校验失败");
			}

			@Override
			public void onFinish(int what) {
				// This dismiss also runs after a success that has already queued hebao; hebao's
				// own onStart shows its progress text again.
				dismiss();
			}
		});

	}

	/**
	 * 2核保
	 */
	private void hebao() {
		// Step two: sends the policy audit built from the form and the Policy, and moves on to
		// getUnionPay only when state is "200" and result is "true".
		String url = "http://www.insurance.example:8080/app/DaoServlet.do";
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
		String time = StringUtil.gettime();
		// Both identifiers share one timestamp from StringUtil.gettime, so the order number and
		// business id of one attempt differ only by prefix.
		orderNo = "AHYX" + time;
		businessId = "AHYXhb00" + time;
		String empNo = user.getYhm();
		String productNo = detailed.getXzdm();
		String effDate = policy.getSxsj();
		String matuDate = policy.getShxsj();
		String insurerName = tName.getText().toString().trim();
		String insurerIdno = tIdCard.getText().toString().trim();
		String insurerMobile = tPhone.getText().toString().trim();
		String insurantName = bName.getText().toString().trim();
		String insurantIdno = bIdCard.getText().toString().trim();
		// The applicant phone is also sent as the child's phone, since the form has no separate
		// field for it.
		String insurantMobile = tPhone.getText().toString().trim();
		String policyTitle = policy.getBdbt();
		float realTotalPrice = policy.getBddj();
		String organization = policy.getZzjgbh();

		// The ID types here match those stored on ManyBillsBean in batch mode ("1" for the
		// applicant, "9" for the child), so both paths describe the parties the same way.
		String insurerIdType = "1";// 投保人证件类型
		String insurantIdType = "9";// 被保险人证件类型
		String s = (String) sex.getSelectedItem();
		String insurantSex = "";
		// Any spinner text other than the male label is sent as "F".
		if (s.equalsIgnoreCase("男")) {
			insurantSex = "M";
		} else {
			insurantSex = "F";
		}
		String managerId = policy.getKhjlbh();
		request.add("f", "auditPolicy");
		request.add("orderNo", orderNo);// 订单号
		request.add("businessId", businessId);// 业务流水号
		request.add("empNo", empNo);// 用户名
		request.add("productNo", productNo);// 产品代码
		request.add("effDate", effDate);// 生效日期
		request.add("matuDate", matuDate);// 失效日期
		request.add("insurerName", insurerName);
		request.add("insurerIdno", insurerIdno);
		request.add("insurerMobile", insurerMobile);
		request.add("insurantName", insurantName);
		request.add("insurantIdno", insurantIdno);
		request.add("insurantMobile", insurantMobile);
		request.add("policyTitle", policyTitle);
		request.add("realTotalPrice", String.valueOf(realTotalPrice));
		request.add("organization", organization);// 机构号
		request.add("insurerIdType", insurerIdType);
		request.add("insurantIdType", insurantIdType);
		request.add("insurantSex", insurantSex);
		
		if (this.two!=null) {
			request.add("auditType", "update");
		}else{
			request.add("auditType", "add");
		}
		request.add("policyId", "");
		request.add("managerId", managerId);
		// Connection timeout in milliseconds: 5 times 1000 gives five seconds.
		request.setConnectTimeout(5 * 1000);
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
				show("正在进行核保操作...");
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				ResultHttp data = Help.getData(response.get());
				if (data.getState().equalsIgnoreCase("200")) {
					if (data.getResult().equalsIgnoreCase("true")) {
						getUnionPay();
					} else {
						Utils.toast(context, "核保出错:" + data.getMessage());
						Utils.i(response.get().toString());
						dismiss();
					}
				} else {
					Utils.toast(context, data.getMessage());
					dismiss();
					Utils.i(response.get().toString());
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				Utils.toast(context, "核保出错");
				dismiss();
				Utils.i("核保：" + exception.toString());

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * Step three: asks for a payment transaction number for the order made in hebao, and on
	 * success opens PayActivity with it and the applicant details.
	 */
	private void getUnionPay() {
		String url = "http://www.insurance.example:8080/app/DaoServlet.do";
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
		request.add("f", "getUnionPay");
		// The product price jyjg is multiplied by 100 before sending, so a price of 12.5 is sent
		// as 1250.
		request.add("zfje", detailed.getJyjg() * 100);
		request.add("ywlsh", orderNo);
		request.setConnectTimeout(5 * 1000);
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
				show("正在进行支付准备...");
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				ResultHttp data = Help.getData(response.get());
				String state = data.getState();
				String result = data.getResult();
				if (state.equalsIgnoreCase("200") && result.equalsIgnoreCase("true")) {
					String TN = data.getMessage();
					intent.putExtra("TN", TN);
					intent.setClass(InputChildMessageActivity.this, PayActivity.class);
					intent.putExtra("id", tIdCard.getText().toString().trim());
					intent.putExtra("name", tName.getText().toString().trim());
					intent.putExtra("phone", tPhone.getText().toString().trim());
					// Request code 12 is what onActivityResult matches to close this screen after
					// payment.
					startActivityForResult(intent, 12);
				} else {
					// On this path the progress dialog is closed only by onFinish.
					Utils.toast(context, "支付准备失败");
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dismiss();
				Utils.toast(context, "支付准备出错!");
				Utils.i("支付准备"+exception.toString());
			}
			@Override
			public void onFinish(int what) {
				dismiss();
			}
		});

	}

	/**
	 * 提示页
	 */
	private void tishi() {
		// Copies the form into the shared Policy before the confirmation dialog, so the values
		// sent later and those shown match what was entered now.
		policy.setTbrxm(tName.getText().toString().trim());// 姓名
		policy.setYddh(tPhone.getText().toString().trim());// 移动电话
		// The birth field is stored without dashes here, so "2015-03-07" style input becomes eight
		// digits; sfzhm and birthDate both take this form.
		policy.setSfzhm(bIdCard.getText().toString().trim().replaceAll("-", ""));// 身份证号码
		policy.setZjlx("9");// 证件类型
		policy.setYwlsh(Helper.chanPinLiuShuiHao());// 业务流水号
		policy.setCbrsr(bIdCard.getText().toString().trim());// 被保人生日
		// Takes the eight characters from index 6 up to 14 of the applicant ID; panDuan has
		// already passed the ID through CheckIdCardUtil, and a shorter value would make substring
		// throw.
		policy.setTbrsr(StringUtil.removeNull(tIdCard.getText().toString()).substring(6, 14));// 投保人生日
		policy.setBdzt("0");
		String s = (String) sex.getSelectedItem();
		policy.setCbrxb(s);
		policy.setBirthDate(bIdCard.getText().toString().trim().replaceAll("-", ""));
		policy.setCbrxm(bName.getText().toString());
		policy.setCbrzjlx("1");
		policy.setCbrzjhm(StringUtil.removeNull(bIdCard.getText().toString()));
		policy.setZzjgbh(user.getZzjgbh());
		policy.setCwyy("订单未支付");

		View popupView = getLayoutInflater().inflate(R.layout.dialog_ok, null);
		TextView txtName = (TextView) popupView.findViewById(R.id.txt_name);
		TextView idNum = (TextView) popupView.findViewById(R.id.txt_id);
		TextView insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
		TextView term = (TextView) popupView.findViewById(R.id.txt_qixian);
		TextView beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
		TextView expiryDate = (TextView) popupView.findViewById(R.id.txt_time);
		TextView title = (TextView) popupView.findViewById(R.id.txt_title_id);
		title.setText("少儿生日");

		txtName.setText(policy.getTbrxm());
		idNum.setText(bIdCard.getText().toString().trim());
		insuranceType.setText(detailed.getXzmc());
		// Terms of 365 days or more show as one year; shorter ones show the day count with the
		// unit appended.
		if (detailed.getBxqx() >= 365) {
			term.setText("1年");
		} else {
			term.setText(StringUtil.removeAnyTypeStr(detailed.getBxqx() + "天"));
		}
		beiginDate.setText(policy.getSxsj());
		expiryDate.setText(policy.getShxsj());
		new AlertDialog.Builder(context).setView(popupView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button starts the server chain; cancelling leaves the
						// filled Policy in place and sends nothing.
						check();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 空值判断
	 */
	private boolean panDuan() {
		String name1 = tName.getText().toString().trim();
		String name2 = bName.getText().toString().trim();
		if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
			Utils.toast(this, "姓名不能为空");
			return false;
		}
		String idCard = tIdCard.getText().toString().trim();
		if (!CheckIdCardUtil.checkIdCard(idCard).equals("OK")) {
			Utils.toast(this, "投保人身份证号码不正确");
			return false;
		}
		String phone = tPhone.getText().toString().trim();
		if (!Help.checkPhone(phone)) {
			Utils.toast(this, "投保人手机号码不正确");
			return false;
		}
		if (!agree.isChecked()) {
			Utils.toast(this, "未同意服务条款");
			return false;
		}
		return panduan2();
	}

	/**
	 * Requires a birth date, then checks the age with isAge when the product's start age ksnl is
	 * zero and with isAge3 otherwise, both using jsnl as the upper limit.
	 */
	private boolean panduan2() {
		String sr = bIdCard.getText().toString().trim();
		if (TextUtils.isEmpty(sr)) {
			Utils.toast(this, "生日不能为空");
			return false;
		}
		age = "";
		boolean age_b = false;
		if (0 == detailed.getKsnl() && String.valueOf(detailed.getKsnl()).trim() != null) {
			age_b = isAge(sr, detailed.getJsnl());
		} else if (0 != detailed.getKsnl() && null != String.valueOf(detailed.getKsnl()).trim()) {
			age_b = isAge3(sr, detailed.getKsnl(), detailed.getJsnl());
		}

		if (!TextUtils.isEmpty(age)) {
			Utils.toast(context, age);
		}
		return age_b;
	}

	/**
	 * 判断投保年龄
	 */
	private boolean isAge(String birthDate, int maxAge) {

		int birthYear = 0;
		int birthMonth = 0;
		int birthDay = 0;
		if (birthDate.length() < 10) {
			birthYear = Integer.parseInt(birthDate.substring(0, 4));// 生日年份
			birthMonth = Integer.parseInt(birthDate.substring(4, 6));// 生日月份
			birthDay = Integer.parseInt(birthDate.substring(6));// 生日日期
		} else {
			birthYear = Integer.parseInt(birthDate.substring(0, 4));// 生日年份
			birthMonth = Integer.parseInt(birthDate.substring(5, 7));// 生日月份
			birthDay = Integer.parseInt(birthDate.substring(8, 10));// 生日日期
		}
		boolean valid = false;

		Calendar cal = Calendar.getInstance();
		int nowYear = cal.get(Calendar.YEAR);
		int nowMonth = cal.get(Calendar.MONTH) + 1;
		int nowDay = cal.get(Calendar.DATE);

		if (birthYear <= nowYear) {
			detailed.getXzdm();
			// 出生天数
			long days = DateUtil.getDaySub(birthDate, DateUtil.getDateString(new Date(), "yyyy-MM-dd"));
			// A day count below 31 from DateUtil.getDaySub, between the birth date and today, is
			// rejected with the under-30-days message before any year checks.
			if (days < 31) {// 出生未满30天
				age = "出生未满30天！";
				return valid;
			}
			// 计算月龄
			if (birthYear == nowYear) {
				if (birthMonth < 1 || birthMonth > nowMonth) {
					age = "生日月份不能超过当前月份！";
					return valid;
				} else if (birthMonth == nowMonth) {
					if (birthDay > nowDay) {
						age = "生日日期错误(日期未到)！";
						return valid;
					}
				}
			}

			// Ages are counted from the year difference and then corrected at the boundary: with
			// maxAge 14, a child born 14 calendar years ago is rejected if the birth month is
			// before the current month, or if it is the same month and the day is not after today,
			// because the birthday has then been reached.
			if (nowYear - birthYear <= maxAge) {
				if (nowYear - birthYear == maxAge) {
					if (birthMonth < 1 || birthMonth < nowMonth) {
						age = "被保少儿年龄超过" + maxAge + "岁！";
						return valid;
					} else if (birthMonth == nowMonth) {
						if (birthDay <= nowDay) {
							age = "被保少儿年龄超过" + maxAge + "岁！";
							return valid;
						}
					}
				}
				valid = true;
			} else {
				age = "被保少儿年龄超过" + maxAge + "岁！";
			}
		} else {
			age = "生日年份不能超过当前年！";
		}
		return valid;
	}

	/**
	 * Same parsing and future-date checks as isAge, without the day limit, but accepts only year
	 * differences from startAge to endAge, with both ends adjusted by whether this year's birthday
	 * has passed.
	 */
	private boolean isAge3(String birthDate, int startAge, int endAge) {
		int birthYear = 0;
		int birthMonth = 0;
		int birthDay = 0;
		if (birthDate.length() < 10) {
			birthYear = Integer.parseInt(birthDate.substring(0, 4));// 生日年份
			birthMonth = Integer.parseInt(birthDate.substring(4, 6));// 生日月份
			birthDay = Integer.parseInt(birthDate.substring(6));// 生日日期
		} else {
			birthYear = Integer.parseInt(birthDate.substring(0, 4));// 生日年份
			birthMonth = Integer.parseInt(birthDate.substring(5, 7));// 生日月份
			birthDay = Integer.parseInt(birthDate.substring(8, 10));// 生日日期
		}
		boolean valid = false;
		Calendar cal = Calendar.getInstance();
		int nowYear = cal.get(Calendar.YEAR);
		int nowMonth = cal.get(Calendar.MONTH) + 1;
		int nowDay = cal.get(Calendar.DATE);

		if (birthYear <= nowYear) {
			// 计算月龄
			if (birthYear == nowYear) {
				if (birthMonth < 1 || birthMonth > nowMonth) {
					age = "生日月份不能超过当前月份！";
					return valid;
				} else if (birthMonth == nowMonth) {
					if (birthDay > nowDay) {
						age = "生日日期错误(日期未到)！";
						return valid;
					}
				}
			}

			if (nowYear - birthYear >= startAge && nowYear - birthYear <= endAge) {
				if (nowYear - birthYear == endAge) {
					if (birthMonth < 1 || birthMonth < nowMonth) {
						age = "被保少儿年龄超过" + endAge + "岁！";
						return valid;
					} else if (birthMonth == nowMonth) {
						if (birthDay <= nowDay) {
							age = "被保少儿年龄超过" + endAge + "岁！";
							return valid;
						}
					}
				}
				// At the lower edge the birthday must already have come this year: with startAge
				// 3, a child born 3 calendar years ago whose birth month is after the current
				// month is still under 3 and is rejected.
				if (nowYear - birthYear == startAge) {
					if (birthMonth < 1 || birthMonth > nowMonth) {
						age = "被保少儿年龄小于" + startAge + "岁！";
						return valid;
					} else if (birthMonth == nowMonth) {
						if (birthDay > nowDay) {
							age = "被保少儿年龄小于" + startAge + "岁！";
							return valid;
						}
					}
				}
				valid = true;
			} else {
				age = "被保少儿年龄不在" + startAge + "-" + endAge + "岁范围内！";
			}
		} else {
			age = "生日年份不能超过当前年！";
		}
		return valid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12 && resultCode == 12) {
			setResult(12, intent);
			finish();
		}
	}
}
