/*
 * Hosts a TabHost below a bar of four radio buttons and shows one child activity at a time.
 * onCreate builds the four tab intents and connects the buttons to onCheckedChanged. It then reads
 * activityId from the launching intent to choose the first tab: product classes, a query result,
 * or none. Every tab goes through buildTabSpec and is selected by its tag right after it is added.
 * The static ac lets other code reach the running instance to hide or show the bar, or to return
 * to the product tab through wk.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.jalrolix.business.epingantl.helper.Config;

/**
 * 主Activity。继承TabActivity,A,B,C,D四Tab对应Activity的切换
 */
public class MainActivity extends TabActivity implements OnCheckedChangeListener {
	/**
	 * Set to the newest instance in onCreate and not cleared anywhere in this class.
	 */
	public static MainActivity ac = null;
	/**
	 * True between onCreate and finish, and readable by other code.
	 */
	public boolean status = false;
	private TabHost mTabHost;
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent myIntent;
	// 决定初始显示哪个Tab页
	private int activityId;
	private RadioGroup group;
	private RadioButton buttonA;
	private RadioButton buttonB;
	private RadioButton buttonC;
	private RadioButton buttonD;
	private String sjhm;
	private String sfzhm;
	private String bdbh;
	private String phoneNum;
	private String name;
	private String id;

	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		ac = this;
		status = true;
		group = (RadioGroup) findViewById(R.id.main_radio);
		// The launching intent must carry activityId as digit text. A missing extra or non-numeric
		// text throws here. For example, " 2 " trims to 2 and opens the query result tab.
		activityId = Integer.parseInt(getIntent().getStringExtra("activityId")
				.trim());
		mTabHost = getTabHost();
		mAIntent = new Intent(this, ProductsClassifiedActivity.class);
		mBIntent = new Intent(this, QueryBillsActivity.class);
		mBIntent.putExtra("user", Config.user);
		mCIntent = new Intent(this, KhcxActivity.class);
		mDIntent = new Intent(this, SettingActivity.class);
		buttonA = (RadioButton) findViewById(R.id.radio_button0);
		buttonA.setOnCheckedChangeListener(this);
		buttonB = (RadioButton) findViewById(R.id.radio_button1);
		buttonB.setOnCheckedChangeListener(this);
		buttonC = (RadioButton) findViewById(R.id.radio_button2);
		buttonC.setOnCheckedChangeListener(this);
		buttonD = (RadioButton) findViewById(R.id.radio_button3);
		buttonD.setOnCheckedChangeListener(this);
		switch (activityId) {
		case 0:
			if (mTabHost != null) {
				mTabHost.addTab(buildTabSpec("A_TAB", R.string.app_name,
						R.drawable.b1, mAIntent));
				mTabHost.setCurrentTabByTag("A_TAB");
			}
			break;
		// activityId 1 adds no tab, so the host stays empty until a button is checked.
		case 1:
			break;
		case 2:
			// Case 2 needs the extras bdbh, sjhm and sfzhm, and any missing one throws on trim.
			// They are forwarded as bdbh, phone and idCard, with name and type sent empty.
			bdbh = getIntent().getStringExtra("bdbh").trim();
			sjhm = getIntent().getStringExtra("sjhm").trim();
			sfzhm = getIntent().getStringExtra("sfzhm").trim();
			myIntent = new Intent(this, QueryResultActivity.class);
			myIntent.putExtra("user", Config.user);
			myIntent.putExtra("name", "");
			myIntent.putExtra("phone", sjhm);
			myIntent.putExtra("idCard", sfzhm);
			myIntent.putExtra("bdbh", bdbh);
			myIntent.putExtra("type", "");
			mTabHost.addTab(buildTabSpec("E_TAB", R.string.type_one,
					R.drawable.b1, myIntent));
			mTabHost.setCurrentTabByTag("E_TAB");
			break;
		case 3:
			// Case 3 needs name, phoneNum and id, which are forwarded under the same keys with lb
			// sent empty.
			name = getIntent().getStringExtra("name").trim();
			phoneNum = getIntent().getStringExtra("phoneNum").trim();
			id = getIntent().getStringExtra("id").trim();
			myIntent = new Intent(this, QueryResulOfKftActivity.class);
			myIntent.putExtra("name", name);
			myIntent.putExtra("phoneNum", phoneNum);
			myIntent.putExtra("id", id);
			myIntent.putExtra("lb", "");
			mTabHost.addTab(buildTabSpec("E_TAB", R.string.type_one,
					R.drawable.b1, myIntent));
			mTabHost.setCurrentTabByTag("E_TAB");
			break;
		default:
			// Any other id falls back to the product tab, labelled type_one rather than app_name
			// as in case 0.
			mTabHost.addTab(buildTabSpec("A_TAB", R.string.type_one,
					R.drawable.b1, mAIntent));
			mTabHost.setCurrentTabByTag("A_TAB");
			break;
		}

	}

	/**
	 * 切换到产品分类Tab。
	 */
	public void wk() {
		// Builds a fresh intent before adding the product tab, then switches to it by tag.
		mAIntent = new Intent(this, ProductsClassifiedActivity.class);
		mTabHost.addTab(buildTabSpec("A_TAB", R.string.app_name,
				R.drawable.b1, mAIntent));
		mTabHost.setCurrentTabByTag("A_TAB");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press closes the screen and consumes the event. Repeats from a held
		// key and all other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void gone() {
		group.setVisibility(View.GONE);
	}

	public void show() {
		group.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a radio button unchecks the previous one in the group, which fires this
		// callback with false. That call is ignored, so only the newly checked button acts.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				// The tag given to buildTabSpec must match the tag passed to setCurrentTabByTag,
				// or the switch finds nothing.
				mTabHost.addTab(buildTabSpec("A_TAB", R.string.type_one,
						R.drawable.b1, mAIntent));
				mTabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.radio_button1:
				mTabHost.addTab(buildTabSpec("B_TAB", R.string.type_two,
						R.drawable.b2, mBIntent));
				mTabHost.setCurrentTabByTag("B_TAB");
				break;
			case R.id.radio_button2:
				mTabHost.addTab(buildTabSpec("C_TAB", R.string.type_three,
						R.drawable.b3, mCIntent));

				mTabHost.setCurrentTabByTag("C_TAB");
				break;
			case R.id.radio_button3:
				mTabHost.addTab(buildTabSpec("D_TAB", R.string.type_four,
						R.drawable.b4, mDIntent));
				mTabHost.setCurrentTabByTag("D_TAB");
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The label comes from a string resource and the icon from a drawable. The intent becomes the
	 * tab content, so the tab shows that activity.
	 */
	private TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}
}
