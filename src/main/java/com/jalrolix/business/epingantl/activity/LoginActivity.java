/*
 * Signs a user in and opens the main screen. It fills the form from saved credentials, checks the
 * typed values and connectivity, and shows a modal progress dialog. It asks UpdateAPK for an
 * update check, and only its no-update callback sends the login POST. A successful reply saves or
 * clears the remembered credentials, builds a User, stores it in Config.user and forwards it to
 * MainActivity. The response callbacks dismiss the dialog that the click handler created.
 */
package com.jalrolix.business.epingantl.activity;

import com.jalrolix.business.epingantl.helper.Config;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.help.PasswordHelp;
import com.jalrolix.business.epingantl.utils.UpdateAPK;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created on each login click and dismissed by the response callbacks; a failure before the
	 * callbacks run leaves it showing.
	 */
	private ProgressDialog dialog;
	private Button login;
	private EditText number, password;
	private CheckBox checkBox;
	private TextView findNumber, findPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}

	private void init() {

		login = (Button) findViewById(R.id.login);
		number = (EditText) findViewById(R.id.number);
		password = (EditText) findViewById(R.id.password);
		checkBox = (CheckBox) findViewById(R.id.rememberPassword);
		findNumber = (TextView) findViewById(R.id.findNumber);
		findPassword = (TextView) findViewById(R.id.findPassword);

		login.setOnClickListener(this);
		findNumber.setOnClickListener(this);
		findPassword.setOnClickListener(this);

		// Index 0 is the number, 1 the password, 2 the remember flag as text; parseBoolean gives
		// false for anything but "true" in any case.
		String[] np = PasswordHelp.readPassword(this);
		number.setText(np[0]);
		password.setText(np[1]);
		checkBox.setChecked(Boolean.parseBoolean(np[2]));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			final String number1 = number.getText().toString().trim();
			final String password1 = password.getText().toString().trim();
			// Both trimmed values must be non-empty before any network work starts.
			if (!TextUtils.isEmpty(number1) && !TextUtils.isEmpty(password1)) {
				if (!Config.isConnectInternet(context)) {
					Utils.toast(context, "网络不可用,请检查网络");
					return;
				}
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在登录,请稍候...");
				// Not cancelable, so the user cannot tap login again while the update check and
				// request are running.
				dialog.setCancelable(false);
				dialog.show();
				String url="http://www.app-server.example:8080/eserviceSys/AndroidManifest.xml";
				// The login request is sent only from noNeedUpdate; this listener overrides no
				// other callback.
				UpdateAPK.getInstance().isUpdateApk(url, this, new UpdateAPK.UpdateListener() {
					
					@Override
					public void noNeedUpdate() {
						requestLogin(number1, password1);
					}
					
				});
			} else {
				Utils.toast(context, "用户名或密码不能为空");
			}
			break;
		case R.id.findNumber:
			Intent intent = new Intent(this, FindNumberActivity.class);
			// Request code 1; onActivityResult does not check it and reads only the "number"
			// extra.
			startActivityForResult(intent, 1);
			break;
		case R.id.findPassword:
			Helper.call(context,"0551-55501234");
			break;
		default:
			break;
		}

	}

	private void requestLogin(final String number1, final String password1) {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				"http://www.app-server.example:8080/appservice/DaoServlet.do", RequestMethod.POST);
		// "f" selects the server operation; the same endpoint serves all the actions in these
		// screens.
		request.add("f", "checkUserLogin");
		request.add("userId", number1);
		request.add("password", password1);
		MyApplication.requestQueue.add(1, request,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onStart(int what) {
					}

					@Override
					public void onSucceed(int what, Response<JSONObject> response) {
						JSONObject jsonObject = response.get();
						try {
							// getString throws JSONException when a key is absent, which the catch
							// below turns into a generic failure toast.
							String message = jsonObject.getString("message");
							String state = jsonObject.getString("state");
							String result = jsonObject.getString("result");
							// All three must hold: result is not the text "null", message equals
							// the success text, and state is "200"; otherwise the credentials are
							// treated as wrong.
							if (result.equalsIgnoreCase("null") || !message.equalsIgnoreCase("调用成功")
									|| !state.equalsIgnoreCase("200")) {
								Utils.toast(LoginActivity.this, "登录失败：用户名或密码错误");
								return;
							}
							// When the box is unchecked, empty strings and false are saved, so the
							// next init shows blank fields.
							if (checkBox.isChecked()) {
								PasswordHelp.savePassword(context, number1,password1, true);
							} else {
								PasswordHelp.savePassword(context, "", "", false);
							}
							// result is a JSON string holding the user object, so it is parsed
							// again before Gson maps it onto User.
							JSONObject userObject = new JSONObject(result);
							Gson gson = new Gson();
							User user = gson.fromJson(userObject.toString(),User.class);
							// The typed password replaces any password field that came from the
							// server.
							user.setYhmm(password1);
							Config.user = user;
							// Reuses the launching intent, so its extras travel on to MainActivity
							// with "user" and activityId "0".
							Intent intent = getIntent();
							intent.putExtra("user", user);
							intent.putExtra("activityId", "0");
							intent.setClass(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						} catch (JSONException e) {
							Utils.i("异常："+e.toString());
							Utils.toast(LoginActivity.this, "登录失败");
							return;
						}finally {
							// Runs on every path, including the early return for bad credentials
							// and the JSON error case.
							dialog.dismiss();
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						Utils.i("请求失败:"+exception.toString());
						Utils.toast(LoginActivity.this, "登录失败");
						dialog.dismiss();
					}

					@Override
					public void onFinish(int what) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the child screen finishes without setting a result.
		if (data == null) {
			return;
		}
		String number = data.getStringExtra("number");
		if (!TextUtils.isEmpty(number)) {
			this.number.setText(number);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Only the first back press (repeat count 0) is handled by Help.finishActivity and
		// consumed; held repeats and other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			b = true;
			Help.finishActivity(this);
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
