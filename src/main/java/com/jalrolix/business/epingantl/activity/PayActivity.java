/*
 * Starts the UnionPay payment plugin with the TN taken from the intent, and finishes at once when
 * the TN is empty or the plugin cannot be started. The plugin's answer comes back through
 * onActivityResult, which toasts the outcome and finishes. Only a successful payment sets result
 * code 12 for the caller.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.enterprise.util.Utils;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用 TN 启动支付控件，支付成功后返回 12，关闭投保的各个界面。
 */
public class PayActivity extends BaseActivity {

	private static final int PLUGIN_VALID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String TN = getIntent().getStringExtra("TN");
		if (TextUtils.isEmpty(TN)) {
			Utils.toast(this, "TN码为空,支付失败");
			finish();
		} else if (UPPayAssistEx.startPay(this, null, null, TN, "00") != PLUGIN_VALID) {
			Utils.toast(this, "启动银联支付控件失败！");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data the activity neither toasts nor finishes, so it stays on screen.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(str)) {
			Utils.toast(this, "支付成功!");
			// Hands back the intent this activity was started with. Any other outcome finishes
			// with the default cancelled result.
			setResult(12, getIntent());
		} else if ("cancel".equalsIgnoreCase(str)) {
			Utils.toast(this, "交易取消!");
		} else {
			Utils.toast(this, "支付失败!");
		}
		finish();
	}
}
