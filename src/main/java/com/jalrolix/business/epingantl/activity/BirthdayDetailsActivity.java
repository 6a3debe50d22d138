/*
 * Shows a read-only detail screen for one customer's birthday follow-up. onCreate reads the
 * policyholder number from the launching intent, shows a wait dialog and starts a MyAsyncTask that
 * is given the anonymous obj and the names of its two methods. getService stores the web-service
 * result in customers, and iniDate then either fills the views through loadData or shows a failure
 * toast. The back button clears Config.customers and closes the screen, and the call button dials
 * the mobile number only when one is present.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * 生日随访 客户信息详情
 * 
 */
public class BirthdayDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static handle to the latest instance, assigned in onCreate and not cleared in this class; ac
	 * holds the same object.
	 */
	public static BirthdayDetailsActivity birthdayDetailsActivity;
	private TextView txtTitle;//标题
	private Button btnBack; // 返回按钮
	private Context context;
	private TextView etName;
	private TextView etXb;
	private TextView etHf;
	private TextView etbirtherday;
	private TextView etJob;
	private TextView etPhoneNum;
	private TextView etGddh;
	private TextView etEamils;
	private TextView etIdNum;
	private TextView etAddress;
	private Button btnCall;
	private EPinganWebService ePinganWebService;
	private Customers customers;
	private String tbrbh;//投保人编号
	/**
	 * True from onCreate until finish runs.
	 */
	public boolean status = false;

	public static BirthdayDetailsActivity ac =null;
	@Override
	public void finish() {
		// Resetting status here covers every path that calls finish, including the back button
		// handler below.
		this.status = false;
		super.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_details);
		ac=this;
		status = true;
		birthdayDetailsActivity =this;
		ePinganWebService = EPinganWebService.getInstance();
		context = this;
		// Key of the customer to fetch; if the extra is absent it is null and is still passed to
		// getCustomersById.
		tbrbh =getIntent().getStringExtra("object");//投保人编号
		System.out.println("传过来的投保人编号为:"+tbrbh);
		findView();
		this.setWaitMsg("客户生日详情获取中...");
		// The dialog and task start after findView because loadData later writes into the views it
		// binds; the two strings must match obj's method names exactly, so renaming either method
		// breaks the load.
		showDialog(DIALOG1_KEY);
		(new MyAsyncTask(obj, "getService", "iniDate")).execute();
	}
	/**
	 * 绑定控件
	 */
	private void findView() {
		// 标题
		txtTitle = (TextView) findViewById(R.id.birthday_details_title);
		txtTitle.setText("生日详情");
		btnBack = (Button) findViewById(R.id.btn_back);
		//性别
		etXb = (TextView) findViewById(R.id.birthday_kh_details_sex);
		// Each field is display-only, so focus is turned off for every view.
		etXb.setFocusable(false);
		etHf = (TextView) findViewById(R.id.birthday_kh_details_hf);
		etHf.setFocusable(false);
		// 姓名
		etName = (TextView) findViewById(R.id.birthday_kh_details_xb);
		etName.setFocusable(false);
		//生日
		etbirtherday = (TextView) findViewById(R.id.birthday_kh_details_sr);
		etbirtherday.setFocusable(false);
		// 职业
		etJob = (TextView) findViewById(R.id.birthday_kh_details_zy);
		etJob.setFocusable(false);
		// 联系电话
		etPhoneNum = (TextView) findViewById(R.id.birthday_kh_details_yddh);
		etPhoneNum.setFocusable(false);
		// 固定电话
		etGddh = (TextView) findViewById(R.id.birthday_kh_details_gddh);
		etGddh.setFocusable(false);
		// 电子邮件
		etEamils = (TextView) findViewById(R.id.birthday_kh_details_dzyx);
		etEamils.setFocusable(false);
		// 身份证号码
		etIdNum = (TextView) findViewById(R.id.birthday_kh_details_sfhm);
		etIdNum.setFocusable(false);
		// 家庭住址
		etAddress = (TextView) findViewById(R.id.birthday_kh_details_jtzz);
		etAddress.setFocusable(false);
		// 拨号按钮
		btnCall = (Button) this.findViewById(R.id.birthday_kh_details_btn_call);
		// 设置监听器
		btnBack.setOnClickListener(this);
		btnCall.setOnClickListener(this);

	}

	/**
	 * Reads customers directly, so it must run only after a load that set it; each value goes
	 * through StringUtil.removeAnyTypeStr before display.
	 */
	private void loadData() {
		etXb.setText(StringUtil.removeAnyTypeStr(customers.getXb()));
		etName.setText(StringUtil.removeAnyTypeStr(customers.getZwxm()));
		// A null or blank birthday clears the view; a cleaned value longer than 10 characters is
		// cut to its first 10 raw characters, so a 19-character date-time keeps only its leading
		// 10.
		if(customers.getSr()!=null&&!customers.getSr().trim().equals("")){
			if(StringUtil.removeAnyTypeStr(customers.getSr().toString().trim()).length()>10){	
				etbirtherday.setText(StringUtil.removeAnyTypeStr(customers.getSr().substring(0, 10)));//生日
			}else{
				etbirtherday.setText(StringUtil.removeAnyTypeStr(customers.getSr()));
			}
		}else{
			        etbirtherday.setText("");
		}
		etJob.setText(StringUtil.removeAnyTypeStr(customers.getZy()));
		etPhoneNum.setText(StringUtil.removeAnyTypeStr(customers.getYddh()));
		etGddh.setText(StringUtil.removeAnyTypeStr(customers.getGddh()));
		etEamils.setText(StringUtil.removeAnyTypeStr(customers.getDzyx()));
		etIdNum.setText(StringUtil.removeAnyTypeStr(customers.getSfzhm()));
		etAddress.setText(StringUtil.removeAnyTypeStr(customers.getJtzz()));
		etHf.setText(StringUtil.removeAnyTypeStr(customers.getHf()));
		
		
	}

	// 后台获取客户信息，完成后刷新界面
	private Object obj = new Object() {

		public boolean getService(String param) {

			boolean result = true;
			try {
				// Any exception here is printed and turned into false, leaving customers as it
				// was.
				customers = ePinganWebService.customersDaoIml().getCustomersById(tbrbh);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}

		public void iniDate(String result) {
			// Uses p_result, not its argument, as the success flag; a null there would throw when
			// unboxed.
			boolean bl = (Boolean) p_result;
			if (bl) {
				loadData();
			} else {
				Toast.makeText(context, "客户生日详情获取失败！", Toast.LENGTH_SHORT).show();
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Replaces the shared Config.customers with an empty object before closing.
			Config.customers = new Customers();
			BirthdayDetailsActivity.this.finish();
			break;
		case R.id.birthday_kh_details_btn_call: {
			// A null customer and an empty cleaned mobile number both lead to the toast instead of
			// a call.
			if(customers != null && !StringUtil.removeAnyTypeStr(customers.getYddh()).equals("")){
				Helper.call(context, StringUtil.removeAnyTypeStr(customers.getYddh()));
			}else{
				Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
		}
	}
}
