/*
 * Registers a user by phone number and SMS verification code against the server. Tapping the
 * get-code button checks for an 11-character number, posts it to UrlConst.SEND_MSG and starts a
 * 60-second TimeCount that relabels the button until it is usable again. Meanwhile the SmsContent
 * observer, registered in onCreate and removed in onDestroy, watches the SMS store and copies a
 * 4-digit code from a matching incoming message into the code field. The register button then
 * posts number, code and type to UrlConst.REGISTER. On state "200" it opens the normal or master
 * success screen with def_psw.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.http.UrlConst;
import com.jalrolix.business.epingantl.util.PressBackgroundUitl;
import com.jalrolix.business.epingantl.view.DialogLoading;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.L;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseRegisterActivity {
	
	private Button register_get_verification_button;
	private Button register_send_button;
	private EditText register_phone_edit;
	private EditText register_verification_edit;
	private TimeCount timeCount;
	private RadioGroup register_type_group;
	private TextView title_text;
	private RadioButton type_normal_rb;
	private RadioButton type_master_rb;
	
	private String vcode = "";
	private String phoneNum = "";
	/**
	 * Sent as userType on registration. Nothing in this class reassigns it, so the checked radio
	 * button only chooses which success screen opens.
	 */
	private String type = "100";
	/**
	 * Created during field initialization, so its Handler binds to the main thread's looper and
	 * onChange runs there, which lets it set the code field directly.
	 */
	SmsContent content = new SmsContent(new Handler());
	/**
	 * Passed to the success screens together with the phone number after a successful
	 * registration.
	 */
	private String def_psw="888888";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		// 60000 ms in total with 1000 ms ticks gives a once-per-second countdown label starting
		// just under 60.
		timeCount = new TimeCount(60000, 1000);
		try {
			// A failed registration is only logged; the form still works, just without automatic
			// code filling.
			getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);//利用ContentObserver监听短信数据库变化
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("注册");
		register_phone_edit = (EditText) findViewById(R.id.register_phone_edit);
		register_verification_edit = (EditText) findViewById(R.id.register_verification_edit);
		register_get_verification_button = (Button) findViewById(R.id.register_get_verification_button);
		register_send_button = (Button) findViewById(R.id.register_send_button);
		register_type_group = (RadioGroup) findViewById(R.id.register_type_group);
		type_normal_rb = (RadioButton) findViewById(R.id.type_normal_rb);
		type_master_rb = (RadioButton) findViewById(R.id.type_master_rb);
		
		PressBackgroundUitl.changeBgWhite(register_get_verification_button);
		PressBackgroundUitl.changeBgWhite(register_send_button);
		
		// 获取验证码
		register_get_verification_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneNum = register_phone_edit.getText().toString().trim();
				// Only the length is checked, so any 11-character input, digits or not, goes on to
				// the request.
				if (phoneNum.equals("") || phoneNum.length() != 11) {
					Toast.makeText(getApplicationContext(),
							"手机号码不足11位,请检查", Toast.LENGTH_LONG).show();
				} else {
					postSendMsg();
				}

			}
		});

		// 选择用户类型
		register_type_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {

					}

				});

		// 注册
		register_send_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vcode = register_verification_edit.getText().toString().trim();
				Toast.makeText(getApplicationContext(), "hello",
						Toast.LENGTH_LONG).show();
				// phoneNum is assigned only in the get-code listener. A number typed without
				// tapping that button leaves it empty, so this check fails and shows the same
				// code-length message.
				if (vcode.length() != 4 || phoneNum.equals("")
						|| phoneNum.length() != 11) {
					Toast.makeText(getApplicationContext(),
							"验证码不足4位,请检查", Toast.LENGTH_LONG).show();

				} else {
					postRegister();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Pairs with the registration in onCreate, so the observer stops receiving SMS changes
			// once the activity is gone.
			getContentResolver().unregisterContentObserver(content);//注销监听
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postSendMsg() {
		DialogLoading.getInstance().build(this).show();
		// The countdown starts before the server replies, so the button is relabelled even if the
		// request then fails.
		timeCount.start();
		new OkHttpRequest.Builder()
				.url(UrlConst.SEND_MSG)
				.addParams(
						"phoneNumber",
						phoneNum
						)
				.post(new ResultCallback<ResultHttp>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogLoading.getInstance().dismiss();
					}

					@Override
					public void onResponse(ResultHttp response) {
						Log.i("pingane", "getResult >>>>" + response.getResult());
						Log.i("pingane", "getMessage >>>>" + response.getMessage());
						Log.i("pingane", "getState >>>>" + response.getState());
						DialogLoading.getInstance().dismiss();
						if (response.getState().equals("200")) {
							// Only a "200" state disables the button; TimeCount.onFinish makes it
							// clickable again once the 60 seconds end.
							register_get_verification_button.setClickable(false);
						} else {
							Toast.makeText(
									getApplicationContext(),
									response.getMessage(),
									Toast.LENGTH_LONG).show();
						}
						DialogLoading.getInstance().dismiss();
					}
				});
	}

	private void postRegister() {
		DialogLoading.getInstance().build(this)
		.show();
		new OkHttpRequest.Builder()
				.url(UrlConst.REGISTER)
				.addParams(
						"phoneNumber",
						phoneNum
                       )
				.addParams(
						"vcode",
						vcode
                        )
				.addParams(
						"userType",
						type
                        )
				.post(new ResultCallback<ResultHttp>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogLoading.getInstance().dismiss();
					}

					@Override
					public void onResponse(ResultHttp response) {
						Log.i("pingane", "getResult >>>>" + response.getResult());
						Log.i("pingane", "getMessage >>>>" + response.getMessage());
						Log.i("pingane", "getState >>>>" + response.getState());
						DialogLoading.getInstance().dismiss();
						if (response.getState().equals("200")) {
							// The success screen is chosen by the radio button checked when the
							// response arrives, not by the type value that was sent.
							if(register_type_group.getCheckedRadioButtonId()==R.id.type_normal_rb){
								Intent intent=SucceedNormalActivity.getIntent(RegisterActivity.this, phoneNum, def_psw);
								startActivity(intent);
								finish();
								
							}else {
								Intent intent=SucceedMasterActivity.getIntent(RegisterActivity.this, phoneNum, def_psw);	
								startActivity(intent);
								finish();
							}
						} else {
							Toast.makeText(
									getApplicationContext(),
									response.getMessage(),
									Toast.LENGTH_LONG).show();
						}

					}
				});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			register_get_verification_button
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_green));
			// Restores the label, background and pressed effect, so the button looks and acts as
			// it did before the countdown.
			register_get_verification_button.setClickable(true);
			register_get_verification_button.setText("获取验证码");
			 PressBackgroundUitl.changeBgWhite(register_get_verification_button);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the remainder, e.g. 58600 ms left shows "58".
			register_get_verification_button.setText(millisUntilFinished / 1000
					+ "");			
		}
	}

	/**
	 * 对短信的内容进行解析，获取验证码
	 * @param patternStr  短信正文
	 * @return 最后一个4位的数字串，没有则为空字符串
	 */
	public static String getDynamicPassword(String patternStr) {
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(patternStr);
		String dynamicPassword = "";
		// Each run of digits and dots is tested in order. In "code 1234, valid 5 minutes, ref
		// 98765" the runs are 1234, 5 and 98765; only 1234 has length 4, so it is returned. A
		// later 4-long run would replace an earlier one.
		while (m.find()) {
			if (m.group().length() == 4) {
				System.out.print(m.group());
				dynamicPassword = m.group();
			}
		}
		return dynamicPassword;
	}

	class SmsContent extends ContentObserver {
		
		private Cursor cursor = null;
		public SmsContent(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Sorting by _id descending makes the first row the newest match, and managedQuery
			// ties the cursor to this activity's lifecycle.
			cursor = managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" address like ? and read=?",  //查询条件：号码以106开头的未读短信
					new String[] { "106%", "0" }, "_id desc");
			if (cursor != null) {
				L.i("cursor.isBeforeFirst() " + cursor.isBeforeFirst() + " cursor.getCount()  " + cursor.getCount());
			}
			if (cursor != null && cursor.getCount() > 0) {  //判断查询出来的游标个数 > 0 
				ContentValues values = new ContentValues();
				values.put("read", "1");
				cursor.moveToNext();    //移动到最新的一条短信
				int smsbodyColumn = cursor.getColumnIndex("body");  //获取短信正文的位置
				String smsBody = cursor.getString(smsbodyColumn); //获取短信正文

				L.i("smsBody = " + smsBody);
				// Only messages carrying this fixed marker text fill the field. If the body has no
				// 4-long run, the field is set to an empty string.
				if (smsBody.contains("E家平安")) {   //如果短信正文中包含  E家平安
					register_verification_edit.setText(getDynamicPassword(smsBody));
					
					
				}

			}
			// On newer platforms the cursor stays open and is left to the activity that manages
			// it.
			if (cursor != null && Build.VERSION.SDK_INT < 14) {  //版本低于 14 时关闭游标
				cursor.close();
			}

		}
	}
}
