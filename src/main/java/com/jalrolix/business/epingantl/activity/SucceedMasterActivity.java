/*
 * Shows the elite-version "registration succeeded" screen. On creation it posts the registered
 * phone number to a lookup endpoint and fills four labelled fields from the returned Manager. A
 * button lets the user look up by a typed identity-card number instead. Both lookups show the
 * shared loading dialog, close it on any reply and apply the same rule for showing the
 * unknown-info layout. register_phone and login() are inherited from BaseRegisterActivity, and the
 * login button simply calls the latter.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.bean.Manager;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.http.UrlConst;
import com.jalrolix.business.epingantl.util.SGson;
import com.jalrolix.business.epingantl.view.DialogLoading;
import com.jalrolix.enterprise.util.StringUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.regex.Pattern;

/**
 * 注册成功——精英版
 * 
 */
public class SucceedMasterActivity extends BaseRegisterActivity {
	private TextView title_text;
	private EditText sfz_input;
	private Button register_get_info, login_btn;
	private View unknow_info_layout;
	private TextView info_name, info_sfzh, info_125m, info_g;
	/**
	 * Holds the trimmed input captured on the last click of the get-info button; postInfoByIdCard
	 * sends this field, so it must be assigned before that call.
	 */
	private String idCard = "";

	/**
	 * Packs the phone and password as extras under the keys "register_phone" and "register_psw".
	 */
	public static Intent getIntent(Context context, String register_phone,
			String register_psw) {
		Intent intent = new Intent(context, SucceedMasterActivity.class);
		intent.putExtra("register_phone", register_phone);
		intent.putExtra("register_psw", register_psw);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_succeed_master);
		// initView must run before postInfoByPhone because the response callback writes to
		// unknow_info_layout and the info views it looks up.
		initView();
		postInfoByPhone();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);// 标题 注册成功
		title_text.setText("注册成功");
		sfz_input = (EditText) findViewById(R.id.sfz_input);// 身份证输入框
		register_get_info = (Button) findViewById(R.id.register_get_info);// 获取资料按钮
		login_btn = (Button) findViewById(R.id.login_btn);// 登录按钮
		info_name = (TextView) findViewById(R.id.info_name);// 名字
		info_sfzh = (TextView) findViewById(R.id.info_sfzh);// 身份证
		info_125m = (TextView) findViewById(R.id.info_125m);// 125码
		info_g = (TextView) findViewById(R.id.info_g);// g
		unknow_info_layout = findViewById(R.id.unknow_info_layout);// 未知信息

		register_get_info.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The number is checked with checkIdCard before any request; a failing number only
				// shows a toast and leaves the form unchanged.
				idCard = sfz_input.getText().toString().trim();
				if (checkIdCard(idCard)) {
					postInfoByIdCard();
				} else {
					Toast.makeText(getApplicationContext(), "请检查身份证号码", Toast.LENGTH_LONG).show();
				}
			}
		});

		login_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * 设置文本数据
	 * 
	 * @param manager
	 */
	private void setFormText(Manager manager) {
		// Each label is its string resource followed by the value passed through
		// StringUtil.removeTableNull. Failed lookups call this with a new Manager, so the labels
		// are rewritten and results from an earlier lookup do not linger.
		info_name.setText(getString(R.string.info_name)
				+ StringUtil.removeTableNull(manager.getZwxm()));
		info_sfzh.setText(getString(R.string.info_sfzh)
				+ StringUtil.removeTableNull(manager.getSfzhm()));
		info_125m.setText(getString(R.string.info_125m)
				+ StringUtil.removeTableNull(manager.getYwy125()));
		info_g.setText(getString(R.string.info_g)
				+ StringUtil.removeTableNull(manager.getKhjlgh()));
	}

	/**
	 * 通过手机号码获取
	 */
	private void postInfoByPhone() {
		// The dialog is dismissed in both onError and onResponse, so every finished request closes
		// it.
		DialogLoading.getInstance().build(this).show();
		new OkHttpRequest.Builder().url(UrlConst.GETINFO_BY_PHONE)
				.addParams("phoneNumber", register_phone)
				.post(new ResultCallback<ResultHttp>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogLoading.getInstance().dismiss();
						Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onResponse(ResultHttp response) {
						Log.i("pingane", "getResult >>>>" + response.getResult());// 返回结果
						Log.i("pingane",
								"getMessage >>>>" + response.getMessage());
						Log.i("pingane", "getState >>>>" + response.getState());
						DialogLoading.getInstance().dismiss();
						// Only a state of "200" fills the form. Any other state shows the
						// unknown-info layout over an empty Manager.
						if (response.getState().equals("200")) {
							// 解析GSON
							Manager manager = SGson.getInstance().fromJson(
									response.getResult(), Manager.class);
							// A 200 reply whose result parses to null is handled the same as a
							// non-200 reply.
							if (manager == null) {
								unknow_info_layout.setVisibility(View.VISIBLE);
								setFormText(new Manager());
							} else {
								// When all four fields equal "--" after removeTableNull, the
								// unknown-info layout is shown; if any one field differs, it is
								// hidden. The manager is displayed either way.
								if (StringUtil.removeTableNull(
										manager.getZwxm()).equals("--")
										&& StringUtil.removeTableNull(
												manager.getSfzhm()).equals("--")
										&& StringUtil.removeTableNull(
												manager.getYwy125()).equals(
												"--")
										&& StringUtil.removeTableNull(
												manager.getKhjlgh())
												.equals("--")) {
									unknow_info_layout
											.setVisibility(View.VISIBLE);
								} else {
									unknow_info_layout.setVisibility(View.GONE);
								}
								setFormText(manager);
							}
						} else {
							unknow_info_layout.setVisibility(View.VISIBLE);
							setFormText(new Manager());
						}
					}
				});
	}

	/**
	 * 输入身份证获取
	 */
	private void postInfoByIdCard() {
		// Repeats postInfoByPhone step for step with a different endpoint and the idCard
		// parameter, so any change to the response rule has to be made in both methods.
		DialogLoading.getInstance().build(this).show();
		new OkHttpRequest.Builder().url(UrlConst.GETINFO_BY_IDCARD)
				.addParams("idCard", idCard)
				.post(new ResultCallback<ResultHttp>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogLoading.getInstance().dismiss();
						Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onResponse(ResultHttp response) {
						Log.i("pingane", "getResult >>>>" + response.getResult());// 返回结果
						Log.i("pingane",
								"getMessage >>>>" + response.getMessage());
						Log.i("pingane", "getState >>>>" + response.getState());
						DialogLoading.getInstance().dismiss();
						if (response.getState().equals("200")) {
							// 解析GSON
							Manager manager = SGson.getInstance().fromJson(
									response.getResult(), Manager.class);
							if (manager == null) {
								unknow_info_layout.setVisibility(View.VISIBLE);
								setFormText(new Manager());
							} else {
								if (StringUtil.removeTableNull(
										manager.getZwxm()).equals("--")
										&& StringUtil.removeTableNull(
												manager.getSfzhm()).equals("--")
										&& StringUtil.removeTableNull(
												manager.getYwy125()).equals(
												"--")
										&& StringUtil.removeTableNull(
												manager.getKhjlgh())
												.equals("--")) {
									unknow_info_layout
											.setVisibility(View.VISIBLE);
								} else {
									unknow_info_layout.setVisibility(View.GONE);
								}
								setFormText(manager);
							}
						} else {
							unknow_info_layout.setVisibility(View.VISIBLE);
							setFormText(new Manager());
						}
					}
				});
	}

	/**
	 * 匹配身份证号
	 * 
	 * @param IDStr
	 * @return 是否为有效的身份证号格式
	 */
	public boolean checkIdCard(String IDStr) {
		// Needs a non-zero first digit, then 13 to 16 digits, then one letter or digit: 15 to 18
		// characters in all. Pattern.matches requires the whole string to match, so
		// "123456789012345678" passes (1 + 16 + 1) while "023456789012345" fails on its leading
		// zero.
		String regex = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
		return Pattern.matches(regex, IDStr);
	}
}
