/*
 * Collects policyholder and insured details for one insurance product, checks the insured's age
 * against the product's limits, then either returns the data to a batch list or runs a chain of
 * server calls. On the pay button, the input is validated and panduan checks the age. If a
 * ManyBillsBean extra is present, the fields are stored in it and sent back with result code 12;
 * otherwise, after an update check, queren fills the Policy and shows a confirmation dialog.
 * Confirming runs check, which on success calls underwriting, which on success calls getUnionPay,
 * which opens the payment screen with the returned token. One Intent, received at start, carries
 * extras to every launched screen and back as this screen's result.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.ManyBillsBean;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.Keyboard;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 投保输入信息
 */
public class InputCustomerMessageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener
{
	/**
	 * Single endpoint for all three requests; the "f" parameter picks the server operation.
	 */
	private static final String SERVER_URL = "http://www.app-host.example:8080/app/DaoServlet.do";

	/**
	 * The launching Intent, kept and reused. Its extras are read here, then it is retargeted to
	 * WebActivity or PayActivity and also passed to setResult, so extras added along the way
	 * (title, TN, id, name, phone) pile up on it.
	 */
	private Intent intent;
	private CheckBox consistent;
	private CheckBox agree;
	private User user;
	private Policy policy;
	private ProductDetailed detailed;
	private EditText tName;
	private EditText tIdCard;
	private EditText tPhone;
	private EditText bName;
	private EditText bIdCard;
	private EditText bPhone;
	private Button pay;
	/**
	 * Set in underwriting and reused as ywlsh in getUnionPay, so the payment request names the
	 * order that was just audited; it is null until underwriting runs.
	 */
	private String orderNo;
	private String businessId;
	private Keyboard keyboard;
	private ScrollView view;   // 页面滚动视图
	private TextView tiaokuan;  //《平安保险条款》 
	/**
	 * Indexed by the product's Bxlxbh minus one, so valid indexes are 0 to 6; entries 1 and 2 hold
	 * the same title.
	 */
	private String[]  clauseNames=new String[]{"《平安航空旅客意外伤害保险条款》","《平安旅行意外伤害保险条款》",
			"《平安旅行意外伤害保险条款》","《平安交通意外伤害保险条款》",
			"《平安少儿平安险保险条款》","《平安驾意险保险条款》",
			"《平安驾乘人员意外伤害保险条款》"};
    /**
     * Null means no saved data. Whether it is null later decides between "update" and "add" for
     * auditType.
     */
    private PolicyTwo two=null;   // 已保存的信息
    

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_customer_message);
		intent = getIntent();
		Help.setTopbar(this);
		user = (User)intent.getSerializableExtra("user");
		policy = (Policy)intent.getSerializableExtra("policy");
		detailed = (ProductDetailed)intent.getSerializableExtra("detailed");
		two= (PolicyTwo) intent.getSerializableExtra("polic");
		// An empty saved policyholder name is treated as nothing saved. Clearing two both skips
		// pre-filling and makes the audit an "add".
		if(TextUtils.isEmpty(two.getTbrxm())){
			two=null;
		}
		// init must run first, because initKey attaches the keyboard to the ID fields that init
		// looks up.
		init();
		initKey();
	}

	private void initKey() {
		view = (ScrollView) findViewById(R.id.scrollView);
		// The keyboard is also consulted in onKeyDown, where Back closes it before leaving the
		// screen.
		keyboard = new Keyboard(this);
		keyboard.settingEdittext(tIdCard);   //自定义数字键盘
		keyboard.settingEdittext(bIdCard);
		keyboard.setScrollView(view);
	}
	
	/**
	 * 初始化控件
	 */
	private void init()
	{
		tName = (EditText)findViewById(R.id.tName);
		tIdCard = (EditText)findViewById(R.id.tIdCard);
		tPhone = (EditText)findViewById(R.id.tPhone);
		bName = (EditText)findViewById(R.id.bName);
		bIdCard = (EditText)findViewById(R.id.bIdCard);
		bPhone = (EditText)findViewById(R.id.bPhone);
		consistent = (CheckBox)findViewById(R.id.consistent);
		pay = (Button)findViewById(R.id.pay);
		agree = (CheckBox)findViewById(R.id.agree);
		tiaokuan = (TextView)findViewById(R.id.tiaokuan);    //《平安保险条款》
		//---------------点开已保存的信息---------------------
		if(two != null){
				tName.setText(two.getTbrxm());
				tPhone.setText(two.getYddh());
				tIdCard.setText(two.getSfzhm());
				// Insured fields are filled only from non-empty saved values, so the layout's own
				// text stays otherwise.
				String bna=two.getCbrxm();
				if(!TextUtils.isEmpty(bna)){
					bName.setText(bna);
				}
				String bp=two.getCbryddh();
				if(!TextUtils.isEmpty(bp)){
					bPhone.setText(bp);
				}
				String bid=two.getCbrzjhm();
				if(!TextUtils.isEmpty(bid)){
					bIdCard.setText(bid);
				}
			}
		consistent.setOnCheckedChangeListener(this);
		pay.setOnClickListener(this);
		//------------------《平安保险条款》 -----------------------
		int id =detailed.getBxlxbh() - 1;
		if(id >=0 && id<=6){
			tiaokuan.setText(Html.fromHtml("<u>" + clauseNames[id] + "</u>"));
		}else {
			tiaokuan.setText(Html.fromHtml("<u>《平安保险条款》</u>"));
		}
		tiaokuan.setOnClickListener(this);
		// Applied after the saved data, so a customer extra overwrites the policyholder name,
		// phone and ID taken from two.
		Customer customer = (Customer)intent.getSerializableExtra("customer");  //投保人为自己的时候
		if(customer != null)
		{
			tName.setText(customer.getZwxm().trim());
			tPhone.setText(customer.getYddh());
			tIdCard.setText(customer.getSfzhm());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Copies only at the moment of checking. Unchecking leaves the copied text in place, and
		// later edits to the policyholder fields are not mirrored.
		if(isChecked)
		{
			bName.setText(tName.getText().toString().trim());
			bIdCard.setText(tIdCard.getText().toString().trim());
			bPhone.setText(tPhone.getText().toString().trim());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tiaokuan:  //点击查看保险条款

			// These extras stay on the shared intent, so they are also present on later launches
			// and on the result.
			intent.putExtra("1", 1);
			intent.putExtra("title", "平安服务条款");
			intent.setClass(InputCustomerMessageActivity.this,WebActivity.class);
			startActivity(intent);
			break;
		case R.id.pay:  //立即购买
			String tNameText = tName.getText().toString().trim();
			String tIdCardText = tIdCard.getText().toString().trim();
			String tPhoneText = tPhone.getText().toString().trim();
			String bNameText = bName.getText().toString().trim();
			String bIdCardText = bIdCard.getText().toString().trim();
			String bPhoneText = bPhone.getText().toString().trim();
			// Help.judge also receives the agree checkbox, and its result gates everything below.
			boolean isTrue=Help.judge(tNameText,tIdCardText,tPhoneText,bNameText,bIdCardText,bPhoneText,this,agree);

			if(isTrue)
			{

				//如果条件符合 则执行
				if(panduan()){
					// A ManyBillsBean extra marks batch mode. No network call is made; the bean is
					// filled, both ID types are set to "1", and it goes back with result code 12.
					ManyBillsBean bean = (ManyBillsBean) intent.getSerializableExtra("ManyBillsBean");
					if(bean != null){   //批量投保(添加、修改)：只记下投保信息，返回列表
						bean.settName(tNameText);
						bean.settIdcard(tIdCardText);
						bean.settPhone(tPhoneText);
						bean.setbName(bNameText);
						bean.setbIDcard(bIdCardText);
						bean.setbPhone(bPhoneText);
						bean.settIdType("1");
						bean.setbIdType("1");
						intent.putExtra("ManyBillsBean", bean);
						setResult(12, intent);
						finish();
						return;
					}
					// The progress dialog opens before the update check. queren runs before
					// dismiss, and check later shows its own progress.
					show("数据交互中...");
					HelpTwo.updateApk(this, new HelpTwo.onNoNeedUpdateListener() {
						@Override
						public void noNeedUpdate() {
							queren();
							dismiss();
						}

					});

				}
			}
			break;
		}
	}
	// 确认信息
	private void  queren(){
		// The fields are read again here rather than reusing onClick's values, with the same
		// trimming.
		policy.setTbrxm(tName.getText().toString().trim());
		policy.setYddh(tPhone.getText().toString().trim());
		policy.setSfzhm(tIdCard.getText().toString().trim());
		policy.setZjlx("1");
		// The insured birth date is stored as the raw eight characters. Example: an ID with
		// "19900215" at positions 6 to 13 gives "19900215", while the policyholder date below is
		// dashed.
		policy.setCbrsr(bIdCard.getText().toString().trim().substring(6, 14));
		policy.setCbrxm(bName.getText().toString().trim());
		policy.setCbrzjhm(bIdCard.getText().toString().trim());
		policy.setCbrzjlx("1");
		policy.setCbrxb("");
		String xbStr = null;
		// The gender digit is the 17th character of an 18-character ID or the 15th of a
		// 15-character one. An even digit gives 女 and an odd one gives 男; for example, 3 gives 男.
		if (StringUtil.removeNull(bIdCard.getText().toString()).length() == 18) {
			xbStr = StringUtil.removeNull(bIdCard.getText().toString())
					.substring(16, 17);
		} else if (StringUtil.removeNull(bIdCard.getText().toString())
				.length() == 15) {
			xbStr = StringUtil.removeNull(bIdCard.getText().toString())
					.substring(14, 15);
		}
		if (xbStr.length() > 0) {
			int xb = Integer.parseInt(xbStr);
			if (xb % 2 == 0) {
				policy.setCbrxb("女");
			} else {
				policy.setCbrxb("男");
			}
		}
		// Example: characters 6 to 13 "19851203" become "1985-12-03".
		String sr = tIdCard.getText().toString().trim();
		String y = sr.substring(6, 10);
		String m = sr.substring(10, 12);
		String d = sr.substring(12, 14);
		policy.setTbrsr(y + "-" + m + "-" + d);
		// Both status fields are "0" and cwyy reads "订单未支付", so the Policy is marked unpaid before
		// any server call.
		policy.setShzt("0");
		policy.setBdzt("0");
		// 流水号
		policy.setYwlsh(Helper.chanPinLiuShuiHao());
		policy.setZzjgbh(user.getZzjgbh());
		policy.setCwyy("订单未支付");
		LayoutInflater layoutInflater = getLayoutInflater();
		View dialogView = layoutInflater.inflate(R.layout.dialog_ok, null);
		TextView txtName = (TextView) dialogView.findViewById(R.id.txt_name);
		TextView txtId = (TextView) dialogView.findViewById(R.id.txt_id);
		TextView txtType = (TextView) dialogView.findViewById(R.id.txt_type);
		TextView txtQiXian = (TextView) dialogView.findViewById(R.id.txt_qixian);
		TextView txtBegin = (TextView) dialogView.findViewById(R.id.txt_begin);
		TextView txtTime = (TextView) dialogView.findViewById(R.id.txt_time);
		txtName.setText(policy.getTbrxm());
		txtId.setText(policy.getSfzhm());
		txtType.setText(detailed.getXzmc());
		// 险种期限
		int days=detailed.getBxqx();
		if(days >= 365){
			txtQiXian.setText("1年");
		}else{
			txtQiXian.setText(StringUtil.removeAnyTypeStr(detailed.getBxqx()+"天"));
		}
		// The jssx extra decides whether the start and end times are shown through Help.jia or as
		// stored. The Policy values themselves are not changed.
		boolean jssx=	getIntent().getBooleanExtra("jssx",false);
	if(jssx){
		txtBegin.setText(Help.jia(policy.getSxsj()));
		txtTime.setText(Help.jia(policy.getShxsj()));
	}else{
		txtBegin.setText(policy.getSxsj());
		txtTime.setText(policy.getShxsj());
	}


		// The dialog can't be cancelled, so only its buttons close it. 确定 starts the check chain;
		// 取消 just closes it, leaving the Policy already filled.
		new AlertDialog.Builder(context).setCancelable(false)
				.setView(dialogView).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						check();
					}
				}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * 判断是否满足投保条件
	 */
	private boolean panduan() {
		// Returns true when no upper age (jsnl) is set, since no check runs then.
		boolean isAge = false;     //判断是否通过
		String sr = bIdCard.getText().toString().trim();
		String y = sr.substring(6, 10);
		String m = sr.substring(10, 12);
		String d = sr.substring(12, 14);
		String birth=y + "-" + m + "-" + d;
		// The branch is decided by the jsnl and ksnl values. When ksnl is 0, only the upper bound
		// is checked through isAge75; otherwise both bounds are checked through isAge. Example:
		// jsnl 65 with ksnl 0 calls isAge75(birth, 65).
		if (detailed.getJsnl() != 0 && String.valueOf(detailed.getJsnl()).trim() != null) {

			if(detailed.getKsnl()==0 && String.valueOf(detailed.getKsnl()).trim() !=null ){   //只要求不能大于jsnl
				boolean s = BillsActivity.isAge75(birth, detailed.getJsnl());
				if (!s) {
					Utils.toast(this, BillsActivity.age);
					return isAge;
				}

			}else if(detailed.getKsnl()!=0 && String.valueOf(detailed.getKsnl()).trim() !=null){   //有约束年龄

				boolean s = BillsActivity.isAge(birth, detailed.getKsnl(),detailed.getJsnl());
				if (!s) {
					Utils.toast(this, BillsActivity.age);
					return isAge;
				}
			}
		}
		isAge = true;    //年龄符合要求
		return isAge;
	}

	
	private void check()
	{
		// A user check by the user's Yhm must return result "true" before underwriting starts.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(SERVER_URL, RequestMethod.POST);
		request.add("f", "userCheck");
		request.add("gCode", user.getYhm());
		request.setConnectTimeout(5000);
		// All three requests use what 1 on the shared queue in MyApplication.
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what)
			{
				// The failure paths dismiss the progress dialog. The success path leaves it up
				// while underwriting shows the next message.
				show("正在为您校验...");
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response)
			{
				JSONObject data = response.get();
				ResultHttp result = Help.getData(data);
				if(result.getResult().equalsIgnoreCase("true"))
				{
					underwriting();//核保
				}
				else
				{
					Utils.toast(context, "校验失败");
					dismiss();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
			{
				dismiss();
				Utils.toast(context, "校验出错");
				Utils.i(exception.toString());
			}
			@Override
			public void onFinish(int what)
			{
				
			}
		});
	}

	/**
	 * 核保
	 */
	private void underwriting()
	{
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(SERVER_URL, RequestMethod.POST);
		// Both IDs share one time string, so orderNo "AHYX"+t and businessId "AHYXhb00"+t always
		// end the same.
		String time = StringUtil.gettime();
		orderNo = "AHYX" + time;//订单号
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
		String insurantMobile = bPhone.getText().toString().trim();
		String policyTitle = policy.getBdbt();
		float realTotalPrice = policy.getBddj();
		String organization = policy.getZzjgbh();
		// The policyholder ID type is fixed at "1". The insured type comes from the Policy's Zjlx,
		// which queren set to "1".
		String insurerIdType = "1";
		String insurantIdType = policy.getZjlx();
		String managerId = policy.getKhjlbh();

		request.add("f", "auditPolicy");//f
		request.add("orderNo", orderNo);//orderNo
		request.add("businessId", businessId);//businessId
		request.add("empNo", empNo);//empNo
		request.add("productNo", productNo);//productNo
		request.add("effDate", effDate);//effDate
		request.add("matuDate", matuDate);//matuDate
		request.add("insurerName", insurerName);//insurerName
		request.add("insurerIdno", insurerIdno);//insurerIdno
		request.add("insurerMobile", insurerMobile);//insurerMobile
		request.add("insurantName", insurantName);//insurantName
		request.add("insurantIdno", insurantIdno);//insurantIdno
		request.add("insurantMobile", insurantMobile);//insurantMobile
		request.add("policyTitle", policyTitle);//policyTitle
		request.add("realTotalPrice", String.valueOf(realTotalPrice));//realTotalPrice
		request.add("organization", organization);//organization
		request.add("insurerIdType", insurerIdType);//insurerIdType
		request.add("insurantIdType", insurantIdType);//insurantIdType
		//---------------已经保存过的是update   反之是add-------------------
		if(two != null){
			request.add("auditType", "update");//auditType
		}else{
			request.add("auditType", "add");//auditType
		}
		// policyId is always sent empty, for both "add" and "update".
		request.add("policyId", "");//policyId
		request.add("managerId", managerId);//managerId
		request.setConnectTimeout(5000);


		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what)
			{
				show("正在进行核保操作...");
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response)
			{
				JSONObject data = response.get();
				ResultHttp result = Help.getData(data);
				String state = result.getState();
				// Success needs both state "200" and result "true". Otherwise the server message
				// is toasted, the raw response is logged and the dialog is dismissed.
				if(state.equalsIgnoreCase("200"))
				{
					String result1 = result.getResult();
					if(result1.equalsIgnoreCase("true"))
					{
						getUnionPay();//支付中心
					}
					else
					{
						Utils.toast(context, "核保出错:" + result.getMessage());
						Utils.i(response.get().toString());
						dismiss();
					}
				}
				else
				{
					Utils.toast(context, result.getMessage());
					dismiss();
					Utils.i(response.get().toString());
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
			{
				Utils.toast(context, "核保出错" );
				dismiss();
				Utils.i("核保：" + exception.toString());
			}

			@Override
			public void onFinish(int what)
			{

			}
		});
	}

	private void getUnionPay()
	{
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(SERVER_URL, RequestMethod.POST);
		request.add("f", "getUnionPay");
		// The product price is multiplied by 100 before sending; for example, 10 is sent as 1000.
		request.add("zfje", detailed.getJyjg() * 100);
		request.add("ywlsh", orderNo);
		request.setConnectTimeout(5000);
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int what)
			{
				show("正在进行支付准备...");
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response)
			{
				Utils.i("getUnionPay:" + response.get().toString());

				JSONObject data = response.get();
				ResultHttp result = Help.getData(data);
				String state = result.getState();
				String result1 = result.getResult();
				String TN = result.getMessage();
				if(state.equalsIgnoreCase("200"))
				{
					if(result1.equalsIgnoreCase("true"))
					{
						// An empty token returns with no payment screen and no toast. onFinish
						// still dismisses the progress dialog.
						if(TN.length() < 1)
						{
							return;
						}
						// The payment screen receives the token together with the policyholder's
						// ID, name and phone on the shared intent.
						intent.putExtra("TN", TN);
						intent.setClass(InputCustomerMessageActivity.this, PayActivity.class);
						intent.putExtra("id",tIdCard.getText().toString().trim());
						intent.putExtra("name",tName.getText().toString().trim());
						intent.putExtra("phone",tPhone.getText().toString().trim());
						// Request code 12 is matched in onActivityResult.
						startActivityForResult(intent,12);
					}
					else
					{
						Utils.toast(context, "支付准备失败");
					}
				}
				else
				{
					Utils.toast(context, "支付准备失败");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
			{
				// onFinish also calls dismiss, so this second call only repeats it.
				dismiss();
				Utils.toast(context, "支付准备出错!");
				Utils.i("支付准备" + exception.toString());
			}

			@Override
			public void onFinish(int what)
			{
				// Runs after every outcome, so the success path does not leave the progress dialog
				// on screen.
				dismiss();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first Back press is handled here; repeats and other keys go to the superclass.
		// When the keyboard is showing, Back closes it instead of leaving the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if(keyboard.isVisibility())
			{
				keyboard.close();
			}
			else
			{
				finish();	
			}
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 12 from payment is passed up as 12 with the shared intent, the same code the
		// batch path uses, and this screen then closes.
		if(requestCode==12&&resultCode==12){
			setResult(12,intent);
			finish();

		}
	}
}
