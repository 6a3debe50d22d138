/*
 * Shows one order's details. onCreate takes a Policy from the launching Intent, either directly or
 * by converting a bundled object through Gson, and findView then writes each field into its
 * TextView. The order status picks the colored status label and decides whether the error-reason
 * row stays visible. The call button gets a listener only when a mobile number is present. The
 * static ac reference and the status flag expose the live screen to other code, with status true
 * from onCreate until finish.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * 详细订单信息
 * 
 */
public class PolicyDetailsInfoActivity extends BaseActivity {
	private TextView mTitle, policy_details_bdhm, policy_details_ddbh,
			policy_details_tbxz, policy_details_tbrxm, policy_details_bxje,
			policy_details_sxsj, policy_details_yddh, policy_details_sfzhm,
			policy_details_xxsj, policy_details_xdsj, policy_details_bdzt,
			policy_details_cwyy, txtLine;
	private Policy policy;
	/**
	 * Holds the most recently created instance and is assigned in onCreate; finish resets only
	 * status, not this reference.
	 */
	public static PolicyDetailsInfoActivity ac = null;

	private Button btnCall;
	private LinearLayout layout;
	private Button button;
	private Context context;

	@Override
	public void finish() {
		// Cleared before the real finish, so code that checks status sees the screen as closing
		// from this point on.
		status = false;
		super.finish();
	}

	/**
	 * True only between onCreate and finish.
	 */
	public boolean status = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_details_info);
		ac = this;
		context = this;
		status = true;
		// The caller passes a Policy under "object", or (BDTXAdapter, PolicyAdapter) a PolicyTwo
		// inside the Bundle "date". findView reads its fields with no null check.
		policy = (Policy) this.getIntent().getSerializableExtra("object");// 从上一个页面获取订单对象
		if (policy == null) {
			// Gson writes the bundled object to JSON and reads it back as a Policy, so values
			// carry over only where JSON field names match Policy's fields; the rest keep Java
			// defaults.
			policy = new Gson().fromJson(new Gson().toJson(getIntent().getBundleExtra("date").getSerializable("date")), Policy.class);
		}
		findView();
	}

	private void findView() {
		btnCall = (Button) findViewById(R.id.btn_call);

		policy_details_bdhm = (TextView) findViewById(R.id.policy_details_bdhm);
		policy_details_ddbh = (TextView) findViewById(R.id.policy_details_ddbh);
		policy_details_bdzt = (TextView) findViewById(R.id.txt_policy_details_bdzt);
		policy_details_tbxz = (TextView) findViewById(R.id.policy_details_tbxz);
		policy_details_tbrxm = (TextView) findViewById(R.id.policy_details_tbrxm);
		policy_details_bxje = (TextView) findViewById(R.id.policy_details_bxje);
		policy_details_sxsj = (TextView) findViewById(R.id.policy_details_sxsj);
		policy_details_xxsj = (TextView) findViewById(R.id.policy_details_xxsj);
		policy_details_xdsj = (TextView) findViewById(R.id.policy_details_xdsj);
		policy_details_sfzhm = (TextView) findViewById(R.id.policy_details_sfzhm);
		policy_details_yddh = (TextView) findViewById(R.id.policy_details_yddh);
		policy_details_cwyy = (TextView) findViewById(R.id.policy_details_cwyy);

		layout = (LinearLayout) findViewById(R.id.linearlayout_cwyy);
		txtLine = (TextView) findViewById(R.id.txt_line);

		mTitle = (TextView) findViewById(R.id.policy_details_title);
		mTitle.setText("订单详情");

		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Every value goes through StringUtil.removeAnyTypeStr before display; the same call is
		// used again below for the phone check and the status parse.
		policy_details_ddbh.setText(StringUtil.removeAnyTypeStr(policy
				.getBdbh()));
		policy_details_tbrxm.setText(StringUtil.removeAnyTypeStr(policy
				.getTbrxm()));
		policy_details_tbxz.setText(StringUtil.removeAnyTypeStr(policy
				.getBdbt()));
		// The unit is appended before removeAnyTypeStr is called, so the call receives the amount
		// and " 元" as one string.
		policy_details_bxje.setText(StringUtil.removeAnyTypeStr(policy
				.getBdsjzj() + " 元"));
		policy_details_sxsj.setText(StringUtil.removeAnyTypeStr(policy
				.getSxsj()));
		policy_details_xxsj.setText(StringUtil.removeAnyTypeStr(policy
				.getShxsj()));
		policy_details_xdsj.setText(StringUtil.removeAnyTypeStr(policy
				.getXdsj()));
		policy_details_sfzhm.setText(StringUtil.removeAnyTypeStr(policy
				.getSfzhm()));
		policy_details_yddh.setText(StringUtil.removeAnyTypeStr(policy
				.getYddh()));
		policy_details_bdhm.setText(StringUtil.removeAnyTypeStr(policy
				.getPabdbh()));
		policy_details_cwyy.setText(StringUtil.removeAnyTypeStr(policy
				.getCwyy()));

		// With an empty number, the toast appears as soon as the screen opens and the call button
		// is left with no listener.
		if(!StringUtil.removeAnyTypeStr(policy.getYddh()).equals("")){
			btnCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Helper.call(context,
							StringUtil.removeAnyTypeStr(policy.getYddh()));
				}
			});
		}
		else{
			Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
		}
		
		// A non-numeric status makes Integer.parseInt throw NumberFormatException, which aborts
		// onCreate. For example, "1" gives the green effective label and hides the error row.
		int statu = Integer.parseInt(StringUtil.removeAnyTypeStr(policy
				.getBdzt()));// 订单状态
		switch (statu) {
		case 0:
			policy_details_bdzt.setText(Html
					.fromHtml("<font color=blue>尚未付款</font>"));
			break;
		case 1:
			// Statuses 1 and 2 hide the error-reason row and its separator line; status 0 keeps
			// both visible.
			layout.setVisibility(View.GONE);
			txtLine.setVisibility(View.GONE);
			policy_details_bdzt.setText(Html
					.fromHtml("<font color=green>订单已生效</font>"));
			break;
		case 2:
			layout.setVisibility(View.GONE);
			txtLine.setVisibility(View.GONE);
			policy_details_bdzt.setText(Html
					.fromHtml("<font color=red>订单未生效</font>"));
			break;
		// Any other number leaves the status label as the layout defines it and keeps the error
		// row visible.
		default:
			break;
		}

	}
}
