/*
 * Shows the details of one policy. The policy comes from the "object" extra or, failing that, is
 * rebuilt through Gson from the Serializable stored under "date" in the Bundle extra "date".
 * findView then binds its fields to text views and enables calling only for a non-empty phone
 * number. It also maps the numeric status to a colored label.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * Shows one child policy, passed in as the Serializable extra "object" (a Policy), or as a PolicyTwo
 * inside the Bundle "date".
 */
public class ChildPolicyInfoActivity extends BaseActivity {

	// 定义相关的组件
	private TextView bbrSr, cbrXm, policy_details_ddbh,
			policy_details_tbrxm, policy_details_tbxz, policy_details_bxje,
			policy_details_xxsj, policy_details_xdsj, policy_details_sfzhm,
			policy_details_yddh, policy_details_sxsj, policy_details_bdhm,
			policy_details_yhzh, policy_details_bdzt;
	private TextView mTitle;
	private int statu;
	//按钮btnCall,button
	private Button btnCall, button;
	//定义policy类
	private Policy policy;
	//声明context
	private Context context;
	//当前实例
	public static ChildPolicyInfoActivity ac = null;
	/**
	 * status is true only between onCreate and finish, and ac points at the most recently created
	 * instance.
	 */
	public boolean status = false;
	@Override
	public void finish() {
		status = false;
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_policy_details_info);
		ac = this;
		context = this;
		status = true;
		// 获得传过来的数据
		policy = (Policy) getIntent().getSerializableExtra("object");
		if (policy == null) {
			// The stored object is written to JSON and read back as Policy, so only fields whose
			// JSON names match Policy's are filled and the rest keep their defaults. If neither
			// extra is present this line throws.
			policy = new Gson().fromJson(new Gson().toJson(getIntent().getBundleExtra("date").getSerializable("date")), Policy.class);
		}
		findView();
	}

	private void findView() {
		// 查找相关的组件
		btnCall = (Button) findViewById(R.id.btn_call);
		policy_details_bdhm = (TextView) findViewById(R.id.policy_details_bdhm);
		policy_details_ddbh = (TextView) findViewById(R.id.policy_details_ddbh);
		bbrSr = (TextView) findViewById(R.id.txt_bbr_sr);
		cbrXm = (TextView) findViewById(R.id.txt_cbr_xm);
		policy_details_bdzt = (TextView) findViewById(R.id.child_policy_details_bdzt);
		policy_details_tbxz = (TextView) findViewById(R.id.policy_details_tbxz);
		policy_details_tbrxm = (TextView) findViewById(R.id.policy_details_tbrxm);
		policy_details_bxje = (TextView) findViewById(R.id.policy_details_bxje);
		policy_details_sxsj = (TextView) findViewById(R.id.policy_details_sxsj);
		policy_details_xxsj = (TextView) findViewById(R.id.policy_details_xxsj);
		policy_details_xdsj = (TextView) findViewById(R.id.policy_details_xdsj);
		policy_details_sfzhm = (TextView) findViewById(R.id.policy_details_sfzhm);
		policy_details_yddh = (TextView) findViewById(R.id.policy_details_yddh);
	    policy_details_yhzh = (TextView) findViewById(R.id.policy_details_yhzh);
		mTitle = (TextView) findViewById(R.id.policy_details_title);
		mTitle.setText("订单详情");
		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 为相关的组件赋值
		
		String tbrsr = StringUtil.removeAnyTypeStr(policy.getTbrsr());
		// At most the first 10 characters are shown, so a 19-character value displays only its
		// first 10, while shorter values appear whole.
		bbrSr.setText(tbrsr.length() > 10 ? tbrsr.substring(0, 10) : tbrsr);
		cbrXm.setText(StringUtil.removeAnyTypeStr(policy.getCbrxm()));
		policy_details_ddbh.setText(StringUtil.removeAnyTypeStr(policy.getBdbh()));
		policy_details_tbrxm.setText(StringUtil.removeAnyTypeStr(policy.getTbrxm()));
		policy_details_tbxz.setText(StringUtil.removeAnyTypeStr(policy.getBdbt()));
		// The unit is appended before cleaning, so removeAnyTypeStr sees the amount with " 元"
		// already attached.
		policy_details_bxje.setText(StringUtil.removeAnyTypeStr(policy.getBdsjzj() + " 元"));
		policy_details_sxsj.setText(StringUtil.removeAnyTypeStr(policy.getSxsj()));
		policy_details_xxsj.setText(StringUtil.removeAnyTypeStr(policy.getShxsj()));
		policy_details_xdsj.setText(StringUtil.removeAnyTypeStr(policy.getXdsj()));
		policy_details_sfzhm.setText(StringUtil.removeAnyTypeStr(policy.getSfzhm()));
		policy_details_yddh.setText(StringUtil.removeAnyTypeStr(policy.getYddh()));
		policy_details_bdhm.setText(StringUtil.removeAnyTypeStr(policy.getPabdbh()));
		policy_details_yhzh.setText(StringUtil.removeAnyTypeStr(policy.getYhzh()));
		// 拨打电话
		if (StringUtil.removeAnyTypeStr(policy.getYddh()).equals("") == false) {
			btnCall.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					Helper.call(context, StringUtil.removeAnyTypeStr(policy.getYddh()));
				}
			});
		} else {
			Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
		}

		// An empty status counts as 0; a non-numeric status makes parseInt throw.
		if (StringUtil.removeAnyTypeStr(policy.getBdzt()).equals("") != true
				&& StringUtil.removeAnyTypeStr(policy.getBdzt()).trim() != null) {
			statu = Integer.parseInt(StringUtil.removeAnyTypeStr(policy.getBdzt()));
		} else {
			statu = 0;
		}

		// 0, 1 and 2 map to blue, green and red labels, so "1" shows the green text; any other
		// number leaves the label with its layout text.
		if (statu == 0) {
			policy_details_bdzt.setText(Html.fromHtml("<font color=blue>尚未付款</font>"));
		} else if (statu == 1) {
			policy_details_bdzt.setText(Html.fromHtml("<font color=green>订单已生效</font>"));
		} else if (statu == 2) {
			policy_details_bdzt.setText(Html.fromHtml("<font color=red>订单未生效</font>"));
		}
	}
}
