/*
 * Changes the logged-in user's password. The click handler runs its checks in a fixed order:
 * connectivity, the two new entries match, neither old nor new is empty, and the new one has at
 * least 6 characters. Each failed check shows a toast and stops. The request then posts the user's
 * yhbbh with the old and new passwords. A "true" reply returns result code 1 with the launching
 * intent and closes the screen; any other reply only shows a failure toast.
 */
package com.jalrolix.business.epingantl.activity;

import com.jalrolix.business.epingantl.helper.Config;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPassword, newPassword1, newPassword2;
	private Button modify;
	private User user;
	/**
	 * The launching intent, which also supplies the user and is handed back as the result data.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		intent = getIntent();
		user = (User) intent.getSerializableExtra("user");
		Help.setTopbar(this, "用户密码修改");
		init();
	}

	private void init() {
		modify = (Button) findViewById(R.id.modify);
		oldPassword = (EditText) findViewById(R.id.oldPassword);
		newPassword1 = (EditText) findViewById(R.id.newPassword1);
		newPassword2 = (EditText) findViewById(R.id.newPassword2);
		modify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify:
			String oldText = oldPassword.getText().toString().trim();
			String newText1 = newPassword1.getText().toString().trim();
			String newText2 = newPassword2.getText().toString().trim();
			if (!Config.isConnectInternet(this)) {
				Utils.toast(this, "网络不可用");
				return;
			}
			// The entries are compared ignoring case, so "Abc123" and "abc123" pass this check.
			if (!newText1.equalsIgnoreCase(newText2)) {
				Utils.toast(this, "密码不一致");
				return;
			}
			// Runs after the match check, so two empty new entries pass the match check and are
			// stopped here.
			if (TextUtils.isEmpty(oldText) || TextUtils.isEmpty(newText1)) {
				Utils.toast(this, "密码不能为空");
				return;
			}
			// Length counts the trimmed text: "12345" is rejected and "123456" passes.
			if (newText1.length() < 6) {
				Utils.toast(this, "密码长度不能小于6位");
				return;
			}
			modifyPassword(oldText, newText1);
			break;
		default:
			break;
		}
	}

	private void modifyPassword(String oldText, String newText1) {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				"http://www.app-server.example:8080/appservice/DaoServlet.do", RequestMethod.POST);
		request.add("f", "changePwd");
		// The user id comes from the "user" extra, so this screen must be opened with that extra.
		request.add("userId", user.getYhbbh());
		request.add("oldPassword", oldText);
		request.add("newPassword", newText1);
		MyApplication.requestQueue.add(1, request,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onStart(int what) {
						show("正在为您修改密码,请稍候...");
					}

					@Override
					public void onSucceed(int what, Response<JSONObject> response) {
						JSONObject jsonObject = response.get();
						Utils.i(jsonObject.toString());
						String result = Help.jsonHelp(response);
						// Only a jsonHelp value of "true" (any case) counts as success; a null or
						// any other value shows the wrong-password toast.
						if (result != null && result.equalsIgnoreCase("true")) {
							Utils.toast(context, "修改成功,请重新登陆");
							// Result code 1 hands the launching intent back to the caller before
							// the screen finishes.
							setResult(1, intent);
							finish();
						} else {
							Utils.toast(context, "修改失败,密码错误");
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						// onFinish also calls dismiss, so the dialog is dismissed twice on this
						// path.
						dismiss();
						Utils.i(exception.toString());
						Utils.toast(context, "修改失败");
					}

					@Override
					public void onFinish(int what) {
						dismiss();
					}
				});
	}
}
