/*
 * Shows the ordinary-version "registration succeeded" screen: it sets the title and wires two
 * buttons that both call the inherited login(), so sending and skipping end the same way.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 注册成功——普通版
 * 
 */
public class SucceedNormalActivity extends BaseRegisterActivity {
	private TextView title_text;
	private Button send_btn, skip_btn;

	/**
	 * Uses the same extra keys as SucceedMasterActivity.getIntent, so callers can build either
	 * screen from the same phone and password.
	 */
	public static Intent getIntent(Context context, String register_phone,
			String register_psw) {
		Intent intent = new Intent(context, SucceedNormalActivity.class);
		intent.putExtra("register_phone", register_phone);
		intent.putExtra("register_psw", register_psw);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_succeed_normal);
		title_text = (TextView) findViewById(R.id.title_text);
		send_btn = (Button) findViewById(R.id.send_btn);
		skip_btn = (Button) findViewById(R.id.skip_btn);
		title_text.setText("注册成功");
		send_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				login();
			}
		});
		skip_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				login();
			}
		});
	}
}
