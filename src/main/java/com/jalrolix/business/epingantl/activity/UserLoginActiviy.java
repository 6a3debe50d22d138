/*
 * Signs a user in by checking the entered name and password through checkUserLogin and, on
 * success, storing the returned user in Config.user and opening MainActivity. onCreate binds the
 * views and prefills them from the MyUserInfo preferences through LoadUserData. The login click
 * copies the trimmed inputs into USERNAME and PASSWORD and only then starts a MyAsyncTask naming
 * obj's getService and iniDate. iniDate reads the boolean outcome from p_result, writes the
 * preferences with SaveUserData and finishes this screen. The back key is intercepted to ask for
 * confirmation before exiting.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;

public class UserLoginActiviy extends BaseActivity implements View.OnClickListener {
	public EditText cardNum;
	private EditText psw;
	private CheckBox cb;
	private Button loginBT;
	private Context context;
	private TextView textView;
	private TextView txtFind;			// 忘记用户名
	private TextView login_regedit;		// 注册
	private String USERNAME;
	private String PASSWORD;
	private Intent intent;
	private EPinganWebService ePinganWebService;
	/**
	 * Points at the most recently created instance; it is assigned in onCreate and never cleared
	 * here.
	 */
	public static UserLoginActiviy ac = null;

	// 使用SharedPreferences保存用户数据
	private SharedPreferences sp;
	public final static String PREFS_NAME = "MyUserInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);

		context = this;
		ac = this;
		ePinganWebService = EPinganWebService.getInstance();

		cardNum = (EditText) findViewById(R.id.cardNum);
		psw = (EditText) findViewById(R.id.psw);
		cb = (CheckBox) findViewById(R.id.savePasswordCB);
		textView = (TextView) findViewById(R.id.login_txt);
		txtFind = (TextView) findViewById(R.id.login_account);
		login_regedit = (TextView) findViewById(R.id.login_regedit);
		
		loginBT = (Button) findViewById(R.id.loginBT);

		LoadUserData();

		loginBT.setOnClickListener(this);
		textView.setOnClickListener(this);
		txtFind.setOnClickListener(this);
		login_regedit.setOnClickListener(this);
	}

	
	private Object obj = new Object() {
		public boolean getService(String value) {
			try {
				// USERNAME and PASSWORD must be set by the login click before this runs; the
				// password sent is the trimmed one.
				User user=ePinganWebService.userDaoIml().checkUserLogin(USERNAME, PASSWORD);
				if(user==null)
				{
					System.out.println("user is  null!");
				}else
				{
					Config.user=user;
					// The stored password is the field's text as typed, without the trim applied
					// to PASSWORD.
					Config.user.setYhmm(psw.getText().toString());																						
					return true;
				}										
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("error is "+e.getMessage());
			}
			// A null user and any exception both end here, so a network failure is also reported
			// with the wrong name or password toast.
			return false;
		}
		public void iniDate(String result) {
			if ((Boolean) p_result) {										
				// Preferences are written only after a successful login, and before finish, so the
				// checkbox and fields are still read from this screen.
				SaveUserData();
				Intent in = new Intent(UserLoginActiviy.this,MainActivity.class);
				in.putExtra("activityId", "0");
				startActivity(in);
				finish();
			} else {
				Toast.makeText(UserLoginActiviy.this, "用户名或者密码错误，登陆失败！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 保存用户数据
	private void SaveUserData() {
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor spEd = sp.edit();
		// status 0 is written only in this checked branch; LoadUserData shows the saved password
		// only when it reads 0.
		if (cb.isChecked()) {// 如果保存密码被选中
			spEd.putBoolean("isSave", true);
			spEd.putString("userName", cardNum.getText().toString());
			spEd.putString("userPassword", psw.getText().toString());
			spEd.putInt("status", 0);
		} else {
			// Unchecking clears the saved name and password and leaves any earlier status value in
			// place; with isSave false, LoadUserData fills nothing.
			spEd.putBoolean("isSave", false);
			spEd.putString("userName", "");
			spEd.putString("userPassword", "");
		}
		spEd.commit();
	}

	// 读取用户数据
	private void LoadUserData() {
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean isSave = sp.getBoolean("isSave", false);
		if (isSave) {// 如果选择了保存密码
			String userName = sp.getString("userName", "");
			String userPassword = sp.getString("userPassword", "");
			// With both values empty nothing is filled and the checkbox stays unchecked.
			if ("".equals(userName) && "".equals(userPassword)) {

			} else {
				cardNum.setText(userName);
				// 状态为0时  密码才显示 
				int status = sp.getInt("status", 1);
				if(status == 0)
					psw.setText(userPassword);
				cb.setChecked(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {// 点击的是返回键
			doExit();
			// Returning true consumes the back key, so the screen is not closed by it; leaving
			// goes through the dialog's confirm button.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void doExit() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.quit_name)
				.setMessage(R.string.quit_confirm_name)
				.setPositiveButton(R.string.ok_name, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,int i) {
								Helper.finish();
							}
						})
				.setNeutralButton(R.string.cancel_name,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 用户名登陆
		case R.id.loginBT:
			if(Config.isConnectInternet(context)){
				USERNAME = cardNum.getText().toString().trim();
				PASSWORD = psw.getText().toString().trim();			
				// Both values are already trimmed, so whitespace-only input counts as empty and
				// shows the prompt instead of starting a request.
				if (USERNAME.trim().length() == 0 || PASSWORD.trim().length() == 0) {
					Toast.makeText(this, getString(R.string.opinion_login),
							Toast.LENGTH_LONG).show();
				} else {
					setWaitMsg("用户登陆中....");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj, "getService", "iniDate").execute();								
				}	
			}else{
				Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();				
			}
			break;
		case R.id.login_txt:
			Helper.call(context,"0000-00000000");
			break;
		// 忘记用户名找回
		case R.id.login_account:
			intent = new Intent(context, FindAccountActivity.class);
			startActivity(intent);
			break;
		case R.id.login_regedit:
			intent = new Intent(context, RegisterActivity.class);
			startActivity(intent);
			break;
		}

	}
}
