/*
 * Hosts two tabs, each running its own Activity from an Intent: UpcomingPolicyActivity under
 * upcoming_policy_tab and PassPolicyActivity under pass_policy_tab. onCreate builds both Intents
 * and registers this class on two radio buttons, then setupIntent fetches the TabHost and adds the
 * tabs. Checking a radio button switches the shown tab by tag.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.jalrolix.business.epingantl.R;

// 到期的订单选项卡—所有的标签
public class PolicyReminderTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Holds the most recently created instance and is assigned in onCreate.
	 */
	public static PolicyReminderTabActivity ac = null;

	private TabHost mTabHost;
	private RadioButton buttonA, buttonB;
	private Intent mAIntent;
	private Intent mBIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_reminder_tab);
		ac = this;

		mAIntent = new Intent(this, UpcomingPolicyActivity.class);
		mBIntent = new Intent(this, PassPolicyActivity.class);

		initRadios();// 初始化RadionButton
		// setupIntent assigns mTabHost, which buildTabSpec and onCheckedChanged both read, so no
		// tab can be built before it runs.
		setupIntent();
	}

	/**
	 * 初始化RadionButton
	 */
	private void initRadios() {
		buttonA = (RadioButton) this.findViewById(R.id.policy_reminder_radiobtn0);
		buttonA.setOnCheckedChangeListener(this);
		buttonB = (RadioButton) this.findViewById(R.id.policy_reminder_radiobtn1);
		buttonB.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecking also fires this callback, and only the newly checked button acts. Each check
		// first appends another tab (A_TAB or B_TAB), then selects the tab added in setupIntent by
		// its tag.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.policy_reminder_radiobtn0:
				mTabHost.addTab(buildTabSpec("A_TAB",
						R.string.policy_reminder_one, mAIntent));
				mTabHost.setCurrentTabByTag("upcoming_policy_tab");
				break;
			case R.id.policy_reminder_radiobtn1:
				mTabHost.addTab(buildTabSpec("B_TAB",
						R.string.policy_reminder_two, mBIntent));
				mTabHost.setCurrentTabByTag("pass_policy_tab");
				break;
		
			}
		}
	}

	/**
	 * 设置Intent
	 * 
	 */
	private void setupIntent() {
		mTabHost = getTabHost();
		TabHost tabHost = mTabHost;
		tabHost.addTab(buildTabSpec("upcoming_policy_tab",
				R.string.policy_reminder_one, mAIntent));
		tabHost.addTab(buildTabSpec("pass_policy_tab",
				R.string.policy_reminder_two, mBIntent));
	}

	/**
	 * 构建TabSpec
	 * 
	 * 
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel,
			final Intent content) {
		// The label is resolved from the string resource here, and the tab's content is the
		// Activity launched from the given Intent.
		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel))// 设置选项卡显示的文本
				.setContent(content);
	}

}
