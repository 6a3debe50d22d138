/*
 * Recovers a user's account name from a phone number and an ID-card number. onClick checks both
 * fields in turn, shows a progress dialog and starts MyAsyncTask with obj and the names of its two
 * methods. getService fetches the server reply into the field str when a connection exists.
 * iniDate then either shows that reply as a toast or, for a reply carrying "用户名:", puts the name
 * into the login screen's cardNum field and closes this screen. The static ac and the status flag
 * let other screens reach this instance and see whether it is open.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.CheckIdCardUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 找回用户帐号
 * */
public class FindAccountActivity extends BaseActivity implements View.OnClickListener{
	/*****控件变量***/
	private Button btnOk;
	private Button butBack;
	/******页面内部传值，返回变量****/
	private String str;
	/**
	 * Set in onCreate; status stays true from onCreate until finish clears it.
	 */
	public static FindAccountActivity ac=null;
	public boolean status=false;
	private Context context;
	private EPinganWebService ePinganWebService;
	 private EditText etPhone;
	 private EditText etSfz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_account);
		ac=this;
		status=true;
		context=this;
		ePinganWebService=EPinganWebService.getInstance();

		// findView must run first because initDate writes into butBack.
		findView();
		initDate();
	}
	private void findView() {
		btnOk=(Button)findViewById(R.id.btn_find);
		btnOk.setOnClickListener(this);
		butBack=(Button) findViewById(R.id.btn_back);
		butBack.setOnClickListener(this);
		etPhone= (EditText) findViewById(R.id.find_account_phone);
		etSfz= (EditText) findViewById(R.id.find_account_sfz);
	}

	private void initDate() {
		butBack.setText("返回");
	}
	/**
	 * Its method names are passed to MyAsyncTask as strings in onClick, so they must stay in step
	 * with those strings.
	 */
	private Object obj = new Object() {
		// 内部方法
		public boolean getService( String str) {
			try {
				if(Config.isConnectInternet(context)){ 
					// The parameter str shadows the field, so the assignment is qualified with
					// FindAccountActivity.this to reach the field.
					FindAccountActivity.this.str=ePinganWebService.userDaoIml().getUserIdNameByInf(etPhone.getText().toString().trim(), etSfz.getText().toString().trim());
					return true;				
				}
				else{
					return false;
					}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		// 在主线程中，在内部方法网络连接之后调用
		public void iniDate( String result) {
					boolean resulttp=(Boolean) p_result;
					if(resulttp){
						if(str.contains("用户名:")){//找回成功，将用户名填入登录页面并关闭本页面
							// substring(4) drops the four characters of "用户名:", e.g. "用户名:abc123"
							// fills cardNum with "abc123"; this relies on the prefix being at the
							// start of the reply.
							UserLoginActiviy.ac.cardNum.setText(str.substring(4));
							finish();
						}else{
							Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
							}
					}else{
						Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
					}
		}
	};
	//验证手机号码是否为11位数字
	private boolean isNumeric(String str) {
		// "[0-9]*" also matches an empty string, so the length test is what forces exactly 11
		// digits: "13800138000" passes, while the 10-digit "1380013800" fails.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() || str.length() != 11) {
			return false;
		}
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_find:
			// Checks run in order and each failing one shows its own toast and breaks, so only the
			// first problem is reported and no request is sent.
			if(etPhone.getText().toString().trim().equals("")){
				Toast.makeText(context, "手机号码不能为空!!",Toast.LENGTH_SHORT).show();
				break;
			}
			if(etSfz.getText().toString().trim().equals("")){
				Toast.makeText(context, "身份证号码不能为空!!",Toast.LENGTH_SHORT).show();
				break;
			}
			if(!isNumeric(etPhone.getText().toString().trim())){
				Toast.makeText(context, "投保人手机号码格式不正确！",Toast.LENGTH_SHORT).show();
				break;
			}
			// checkIdCard returns "OK" for a valid number and otherwise a message, which is shown
			// as the toast text.
			if(!CheckIdCardUtil.checkIdCard(etSfz.getText().toString().trim()).equals("OK")){
				Toast.makeText(context, CheckIdCardUtil.checkIdCard(etSfz.getText().toString().trim()),Toast.LENGTH_SHORT).show();
				break;
			}
			setWaitMsg("帐号找回中....");
			showDialog(DIALOG1_KEY);// 显示进度对话框
			 new MyAsyncTask(obj, "getService", "iniDate").execute();
			break;
		default:
			break;
		}
	}
	@Override
	public void finish() {// 页面关闭前所需要做的
		status=false;
		super.finish();
	}
	
}
