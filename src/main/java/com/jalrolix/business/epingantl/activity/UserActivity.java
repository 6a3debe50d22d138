/*
 * Shows the user passed in the "user" extra and fetches the balance asynchronously:
 * HelpTwo.getMoney receives this activity's Handler, and handleMessage stores the reply in result
 * and puts it on screen.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;

public class UserActivity extends BaseActivity implements Handler.Callback {

	private User user;
	private TextView name, phoneNumber, gCode,money;
	private Handler handler;
	/**
	 * The balance of this opening, fetched with HelpTwo.getMoney.
	 */
	public String result=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		Help.setTopbar(this, "个人信息");
		// Created before set() runs, since getMoney is handed it; built on the main thread, so
		// handleMessage runs there and may update views.
		handler = new Handler(this);
		user = (User) getIntent().getSerializableExtra("user");
		name = (TextView) findViewById(R.id.name);
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		gCode = (TextView) findViewById(R.id.gCode);
		money = (TextView) findViewById(R.id.money);
		set();
	}

	private void set() {
		// Empty or null values are skipped, leaving the layout's own text.
		if (!TextUtils.isEmpty(user.getYhmc()))
			name.setText(user.getYhmc());
		if (!TextUtils.isEmpty(user.getSjhm()))
			phoneNumber.setText(user.getSjhm());
		if (!TextUtils.isEmpty(user.getYhm()))
			gCode.setText(user.getYhm());
		if(result==null)
			HelpTwo.getMoney(user.getYhbbh(), handler);
		else
			money.setText(result);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message sent to this handler is taken as the balance; msg.obj must be a String or
		// the cast throws.
		result = (String) msg.obj;
		money.setText(result);
		return true;
	}
}
