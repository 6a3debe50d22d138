/*
 * Recovers an account name from a mobile number and an ID card number. Input is checked in a fixed
 * order: both fields are filled, the phone format is valid, the ID card check returns "OK", and a
 * network is available. The first check that fails shows its toast and stops. If all pass,
 * startFindNumber posts getUserIdNameByInf and inspects the reply. An accepted reply is trimmed
 * and returned to the caller as the "number" extra with result code 1.
 */
package com.jalrolix.business.epingantl.activity;

import com.jalrolix.business.epingantl.helper.Config;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 找回账号
 * 
 */
public class FindNumberActivity extends BaseActivity implements View.OnClickListener {

	private Button find;
	/**
	 * useNumber holds the ID card number, sent to the server as sfzNum.
	 */
	private EditText phoneNumber, useNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_number);
		init();
	}

	private void init() {
		TopBar topbar = (TopBar) findViewById(R.id.topbar);
		topbar.setLeftText("返回");
		topbar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));

		topbar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topbar.setTitleText("找回账号");

		find = (Button) findViewById(R.id.find);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		useNumber = (EditText) findViewById(R.id.useNumber);

		find.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find:
			// Both inputs are trimmed, so text of only spaces counts as empty in judge().
			String phone = phoneNumber.getText().toString().trim();
			String number = useNumber.getText().toString().trim();
			judge(phone, number);
			break;

		default:
			break;
		}
	}

	private void judge(String phone, String number) {
		// A single toast covers either field being empty; the other checks run only when both are
		// filled.
		if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(number))) {
			if (!Help.checkPhone(phone)) {
				Utils.toast(context, "请输入正确的手机号码");
			} else if (!CheckIdCardUtil.checkIdCard(number).equals("OK")) {
				Utils.toast(context, "请输入正确的身份张号码");
			} else if (Config.isConnectInternet(context) == false) {
				Utils.toast(context, "网络不可用请检查网络");
			} else {
				startFindNumber(phone, number);
			}
		} else {
			Utils.toast(context, "号码不能为空");
		}

	}

	private void startFindNumber(String phone, String number) {
		Request<JSONObject> getRequest = NoHttp.createJsonObjectRequest(
				"http://www.insure-app.example:8080/app/DaoServlet.do", RequestMethod.POST);
		getRequest.add("f", "getUserIdNameByInf");
		getRequest.add("phoneNum", phone);
		getRequest.add("sfzNum", number);
		MyApplication.requestQueue.add(1, getRequest,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onStart(int what) {
						HelpTwo.showDialog(context, "正在为您找回账号,请稍候...", false);

					}

					@Override
					public void onSucceed(int what,
							Response<JSONObject> response) {
						ResultHttp resultHttp = Help.getData(response.get());
						String s = resultHttp.getResult();
						// The message must be 调用成功, the state "200", and the result text not the
						// literal "null".
						if (resultHttp.getMessage().equalsIgnoreCase("调用成功")
								&& resultHttp.getState().equalsIgnoreCase("200")
								&& !s.equalsIgnoreCase("null")) {
							// The server can report a lookup failure inside a state-200 result;
							// text containing 有误 or 客服 is treated as that case.
							if (!s.contains("有误") && !s.contains("客服")) {
								Intent intent = getIntent();
								// Drops the first five characters and the last one; for example, a
								// 10-character result "abcdefghij" yields "fghi". The result must
								// therefore be at least 6 characters long.
								intent.putExtra("number",
										s.substring(5, s.length() - 1));
								// Result code 1 with the "number" extra tells the calling screen
								// that an account name was found.
								setResult(1, intent);
								HelpTwo.dismiss();
								finish();
							} else {
								Utils.toast(context, "查询信息有误,请联系客服获取用户名！");
								HelpTwo.dismiss();
							}
						} else {
							Utils.toast(context, "查询信息有误,请联系客服获取用户名！");
							HelpTwo.dismiss();
						}

					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						Utils.toast(context, "查询信息有误,请联系客服获取用户名！");
						Utils.i(exception.toString() + "");
						HelpTwo.dismiss();

					}

					// Left empty, so every other callback path closes the progress dialog itself
					// through HelpTwo.dismiss().
					@Override
					public void onFinish(int what) {

					}
				});
	}
}
