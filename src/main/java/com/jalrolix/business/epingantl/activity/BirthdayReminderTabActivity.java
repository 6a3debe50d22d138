/*
 * Hosts two birthday lists, upcoming and past, in a TabHost that is switched by two radio buttons.
 * onCreate builds one intent per list and hooks the radio buttons, then setupIntent registers a
 * tab for each intent under the tags used later for switching. Checking a radio button adds
 * another tab for the same intent and then selects the matching original tab by its tag.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.jalrolix.business.epingantl.R;

/**
 * <p>
 * 这个子类实现了onCheckedChanged的TabActivity用于切换单选框
 * 
 */
public class BirthdayReminderTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Static handle to the latest instance, assigned in onCreate.
	 */
	public static BirthdayReminderTabActivity ac =null;
	private TabHost mTabHost;
	private RadioButton buttonA;
	private RadioButton buttonB;
	private Intent mAIntent;
	private Intent mBIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_reminder_tab);
		ac=BirthdayReminderTabActivity.this;
		// 意图（用于跳转页面）
		mAIntent = new Intent(this, UpcomingBirthdayActivity.class);
		mBIntent = new Intent(this, PassBirthdayActivity.class);
		// initRadios runs before setupIntent assigns mTabHost, so a check change fired between the
		// two would reach a null mTabHost.
		initRadios();
		setupIntent();
	}

	private void initRadios() {
		buttonA = (RadioButton) findViewById(R.id.birthday_radio_button0);
		buttonA.setOnCheckedChangeListener(this);

		buttonB = (RadioButton) findViewById(R.id.birthday_radio_button1);
		buttonB.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {

		if (ischecked) {
			switch (buttonView.getId()) {
			case R.id.birthday_radio_button0:
				// Each check adds one more tab tagged A_TAB for the upcoming intent; selection
				// then goes by the tag set in setupIntent, not by this new tag.
				mTabHost.addTab(buildTabSpec(
						"A_TAB",
						R.string.type_five,
						R.drawable.birthday1, mAIntent));
				mTabHost.setCurrentTabByTag("upcoming_birthday_tab");
				break;

			case R.id.birthday_radio_button1:
				mTabHost.addTab(buildTabSpec(
						"B_TAB", 
						R.string.type_six,
						R.drawable.pass_birthday1, mBIntent));
				mTabHost.setCurrentTabByTag("pass_birthday_tab");
				break;
			default:
				break;
			}
		}
	}

	// 利用mTabHost添加新建的TabSpec
	private void setupIntent() {
		// Caches the host that buildTabSpec and onCheckedChanged read, so it must be set before
		// any spec is built.
		this.mTabHost = getTabHost();
		final TabHost tabHost = mTabHost;
		tabHost.addTab(buildTabSpec("upcoming_birthday_tab", R.string.type_five,
				R.drawable.birthday1,
				this.mAIntent));
		tabHost.addTab(buildTabSpec("pass_birthday_tab", R.string.type_six,
				R.drawable.pass_birthday1,
				this.mBIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The indicator shows the label string with the icon drawable, and the intent becomes the
		// tab's content.
		return this.mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

}
