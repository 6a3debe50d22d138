/*
 * Changes the logged-in user's password. onCreate takes the user name from Config.user and opens
 * the MyUserInfo preferences. onClick checks the form in order and, once every check passes,
 * copies the cleaned fields and starts MyAsyncTask on obj. getService sends the change to the
 * server. On success, iniDate updates the in-memory password, clears the password fields and
 * writes the new password to preferences.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * 设置页面-修改密码。
 *
 */
public class PassWordChangeActivity extends BaseActivity implements	OnClickListener{

	private static final String PREFS_NAME = "MyUserInfo";
	public static PassWordChangeActivity ac = null;
	public boolean status = false;
	private Button butBack;
	private Button btnOk;
	private EditText etUserName;
	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etQueren;
	/**
	 * Login name captured at creation, shown in the form and used to check what the user types.
	 */
	private String userName;
	private String userPassword;
	private Context context;
	private EPinganWebService ePinganWebService;
	/**
	 * Each check sets this flag. The first failing check breaks out of the switch, so only one
	 * message shows per tap.
	 */
	private boolean isOk = true;
	/**
	 * Snapshots of the form taken before the task starts, so getService reads fixed values instead
	 * of the EditText views.
	 */
	private String oldPwd;
	private String newPwd;
	private String uName;
	private SharedPreferences sp;
	@Override
    public void finish() {
    	//保存状态
    	status = false;
		super.finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_word_change);
		ac = this;
		status = true;
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); 
		context = this;
		userName = Config.user.getYhm();
		ePinganWebService = EPinganWebService.getInstance();
		findView();
		
	}
	
	private void findView(){
		etUserName = (EditText)findViewById(R.id.edit_pwd_id);
		etOldPwd = (EditText)findViewById(R.id.edit_pwd_pwd);
		etNewPwd = (EditText)findViewById(R.id.edit_pwd_change1);
		etQueren = (EditText)findViewById(R.id.edit_pwd_change2);
		butBack = (Button)findViewById(R.id.btn_back);//返回按钮
		butBack.setOnClickListener(this);
		btnOk = (Button)findViewById(R.id.btn_change);
		btnOk.setOnClickListener(this);
		
		etUserName.setText(userName);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_change:
			// Read on every tap, so the comparison uses the password currently held in
			// Config.user.
			userPassword = Config.user.getYhmm();
			// Both sides of every comparison are passed through removeAnyTypeStr, so the typed
			// name only has to match userName after that cleanup.
			if(StringUtil.removeAnyTypeStr(etUserName.getText().toString()).equals("")){
				isOk = false;
				Toast.makeText(context, "用户名不能为空!",Toast.LENGTH_SHORT).show();
				break;
			}else if(!StringUtil.removeAnyTypeStr(etUserName.getText().toString()).equals(StringUtil.removeAnyTypeStr(userName))){
				isOk = false;
				Toast.makeText(context, "用户名须是当前登录名!",Toast.LENGTH_SHORT).show();
				break;
			}else{
				isOk = true;
			}
			if(StringUtil.removeAnyTypeStr(etOldPwd.getText().toString()).equals("")){
				isOk = false;
				Toast.makeText(context, "用户密码不能为空!",Toast.LENGTH_SHORT).show();
				break;
			}else if(!StringUtil.removeAnyTypeStr(etOldPwd.getText().toString()).equals(StringUtil.removeAnyTypeStr(userPassword))){
				isOk = false;
				Toast.makeText(context, "用户密码须是当前登录密码!",Toast.LENGTH_SHORT).show();
				break;
			}else{
				isOk = true;
			}
			if(StringUtil.removeAnyTypeStr(etNewPwd.getText().toString()).equals("")){
				isOk = false;
				Toast.makeText(context, "用户新密码不能为空!",Toast.LENGTH_SHORT).show();
				break;
			}else{
				isOk = true;
			}
			if(StringUtil.removeAnyTypeStr(etQueren.getText().toString()).equals("")){
				isOk = false;
				Toast.makeText(context, "用户确认密码不能为空!",Toast.LENGTH_SHORT).show();
				break;
			}else if(!StringUtil.removeAnyTypeStr(etQueren.getText().toString()).equals(StringUtil.removeAnyTypeStr(etNewPwd.getText().toString()))){
				isOk = false;
				Toast.makeText(context, "用户确认密码与新密码不一致!",Toast.LENGTH_SHORT).show();
				break;
			}else{
				isOk = true;
			}
			// Reached only when all four checks passed, since any failure already left the switch
			// through break.
			if(isOk){
				uName = StringUtil.removeAnyTypeStr(etUserName.getText().toString());
				oldPwd = StringUtil.removeAnyTypeStr(etOldPwd.getText().toString());
				newPwd = StringUtil.removeAnyTypeStr(etNewPwd.getText().toString());
				setWaitMsg("密码修改中.....");//设置等待文本
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj, "getService", "iniDate").execute(); 
			}
			break;
		default:
			break;
		}
	}
	
	private Object obj = new Object(){
		public boolean getService(String arg) {
			boolean flag = false;
			try {
				flag=ePinganWebService.userDaoIml().changePwd(uName,oldPwd,newPwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}
		public void iniDate(String arg) {
			// Unboxes the Boolean in p_result, so a null there throws.
			boolean result = (Boolean) p_result;
			if(result){
				Config.user.setYhmm(etNewPwd.getText().toString().trim());//修改内存的密码
				etOldPwd.setText("");//原登录密码
				etNewPwd.setText("");//新密码
				etQueren.setText("");//密码确认
				Editor spEd = sp.edit();//修改配置
				// Writes status 1 and the new password under userPassword in a single commit, so
				// both change together.
				spEd.putInt("status", 1);//状态
				spEd.putString("userPassword",newPwd);//将最新密码保存到配置
				spEd.commit();//提交到文件中
				Toast.makeText(context, "密码修改成功!",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "密码修改失败!",Toast.LENGTH_SHORT).show();
			}
		}
	};
	

}
