/*
 * Runs a UnionPay payment for the TN passed in the starting intent and, once the plugin reports
 * success, completes the order according to the old and child flags. onCreate starts the plugin
 * with UPPayAssistEx.startPay and offers to install it when the call returns one of the two
 * plugin-unavailable codes. onActivityResult reads pay_result; for the old or child flow it chains
 * two MyAsyncTask runs, first addPolicy on Config.policy and then payPolicyByYwlsh on its ywlsh,
 * with each iniDate reading the outcome from p_result. Otherwise a message dialog leads to
 * AllOverActivity. Config.policy and Config.customers are shared state that these tasks read and
 * write.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Help;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.Utils;
import com.unionpay.UPPayAssistEx;

public class ZhiFuActivity extends BaseActivity {

	// 银联支付控件状态
	private static final int PLUGIN_NEED_UPGRADE = 2;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_VALID = 0;

	private EPinganWebService ePinganWebService;
	private String businessId;

	private Button btn_back;

	private boolean chengbao = false;

	private boolean isold = false;
	private boolean ischild = false;

	private String TN;
	private String orderNo;
	private String ywlsh;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu);
		Help.updateApk(this);
		context = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 获取参数
		Intent intent = getIntent();
		TN = intent.getStringExtra("TN");

		// 判断是否为老单支付
		isold = intent.getBooleanExtra("old", false);

		// Read with a false default; it matters only when old is false, since onActivityResult
		// checks isold first.
		ischild = intent.getBooleanExtra("child", false);
		
		Utils.i(TN);

		// 判断重复投保返回的TN是否为空，为空认定未投保成功
		if (TextUtils.isEmpty(TN)) {
			// With no TN the plugin is never started, so no payment result comes back to
			// onActivityResult.
			Utils.toast(this, "TN码为空,支付失败");
		} else {
			ePinganWebService = EPinganWebService.getInstance();
			// 启动支付控件
			int ret = UPPayAssistEx.startPay(ZhiFuActivity.this, null, null, TN, "00");

			// Any other return value shows no dialog here; the outcome is then delivered to
			// onActivityResult.
			if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ZhiFuActivity.this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				// Not cancelable, so the dialog closes only through one of its two buttons.
				builder.setCancelable(false);
				// The negative button carries the confirm label and installs the plugin, while the
				// positive button below carries the cancel label and closes this screen.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UPPayAssistEx.installUPPayPlugin(ZhiFuActivity.this);
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Toast.makeText(ZhiFuActivity.this, "启动银联支付控件失败！", Toast.LENGTH_SHORT).show();
					}
				});
				builder.create().show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A null data intent leaves the screen as it is, without any message.
		if (data == null) {
			return;
		}
		String msg = "";
		// 处理银联手机支付控件返回的支付结果
		String str = data.getExtras().getString("pay_result");
		Log.d("测试+", str);
		// pay_result is matched case-insensitively; a value other than success, fail or cancel
		// does nothing.
		if (str.equalsIgnoreCase("success")) {
			msg = "交易成功!";
			data.getExtras().getString("result_data");

			// isold wins over ischild; only a new policy with neither flag shows the success
			// dialog directly.
			if (isold) {
				oldzhifu();
			} else {
				if (ischild) {// 少儿险支付
					Utils.i(ischild + "");
					oldxiaohaozhifu();
				} else {// 新保单支付
					TiShi(msg);
				}

			}

		} else if (str.equalsIgnoreCase("fail")) {
			// A failed payment shows nothing and keeps this screen open.
			msg = "";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "交易取消!";
			// A cancelled payment also goes through TiShi, so confirming it opens AllOverActivity
			// just as a new-policy success does.
			TiShi(msg);
		}

	}

	private void oldxiaohaozhifu() {
		setWaitMsg("信息 提交中....");
		showDialog(DIALOG1_KEY);
		Utils.i("oldxiaohaozhifu");
		new MyAsyncTask(objChildPolicy, "getService", "iniDate").execute();
	}

	private Object objChildPolicy = new Object() {
		public boolean getService(String value) {

			try {

				Utils.i("插入保单的证件类型为:" + Config.policy.getZjlx());
				// addPolicy's Boolean is unboxed at the return inside this try, so a null result
				// lands in the catch and becomes false.
				Boolean rs = ePinganWebService.policyDaoIml().addPolicy(Config.policy);

				// 赋值给客户
				Config.customers.setZwxm(Config.policy.getTbrxm());
				Config.customers.setYddh(Config.policy.getYddh());
				Config.customers.setSfzhm(Config.policy.getSfzhm());
				Config.customers.setSr(Config.policy.getTbrsr());
				// The customer copies above run whatever addPolicy returned; an exception from
				// them is reported as false even though addPolicy has already been called.
				return rs;
			} catch (Exception e) {
				e.printStackTrace();
				Utils.i("getService：" + e.toString());
			}

			return false;
		}

		public void iniDate(String result) {

			if ((Boolean) p_result) {
				Config.activityId = 0;
				setWaitMsg("保单支付中...");
				showDialog(DIALOG1_KEY);
				// Payment starts only after addPolicy succeeded, since it is keyed on
				// Config.policy's ywlsh.
				new MyAsyncTask(objchildpay, "getService", "iniDate").execute();

			} else {
				Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
			}

		}
	};

	private Object objchildpay = new Object() {
		public boolean getService(String value) {
			try {
				// 调用业务逻辑
				Boolean res = ePinganWebService.PrepaymentsDaoIml().payPolicyByYwlsh(Config.policy.getYwlsh());

				Utils.i("支付返回结果:" + res);

				// A null res throws while unboxing here and is caught, giving false and the
				// payment-failed toast.
				return res;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		public void iniDate(String result) {

			if ((Boolean) p_result) {

				// Confirming opens AllOverActivity without finishing this screen, unlike TiShi.
				Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("支付成功！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface, int i) {

								// 跳转到完成页面
								Intent intent = new Intent(context, AllOverActivity.class);
								context.startActivity(intent);
							}
						}).show();

				// Only outside touches are blocked; the back key can still dismiss the dialog,
				// which skips the move to AllOverActivity.
				dialog.setCanceledOnTouchOutside(false);

			} else {
				Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Same two-step chain as oldxiaohaozhifu, using objPolicy and then payobj.
	 */
	private void oldzhifu() {
		setWaitMsg("信息 提交中....");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(objPolicy, "getService", "iniDate").execute();
	}

	private Object objPolicy = new Object() {
		public boolean getService(String value) {

			try {

				Boolean rs = ePinganWebService.policyDaoIml().addPolicy(Config.policy);

				// 赋值给客户
				Config.customers.setZwxm(Config.policy.getTbrxm());
				Config.customers.setYddh(Config.policy.getYddh());
				Config.customers.setSfzhm(Config.policy.getSfzhm());
				Config.customers.setSr(Config.policy.getTbrsr());
				return rs;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		public void iniDate(String result) {

			if ((Boolean) p_result) {
				Config.activityId = 0;
				setWaitMsg("保单支付中...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(payobj, "getService", "iniDate").execute();

			} else {
				Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Mirrors objchildpay: a null or false payPolicyByYwlsh result yields false and the
	 * payment-failed toast.
	 */
	private Object payobj = new Object() {
		public boolean getService(String value) {
			try {
				// 调用业务逻辑
				Boolean res = ePinganWebService.PrepaymentsDaoIml().payPolicyByYwlsh(Config.policy.getYwlsh());
				System.out.println("支付返回结果:" + res);

				return res;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		public void iniDate(String result) {

			if ((Boolean) p_result) {

				Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("支付成功！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface, int i) {

								// 跳转到完成页面
								Intent intent = new Intent(context, AllOverActivity.class);
								context.startActivity(intent);
							}
						}).show();

				dialog.setCanceledOnTouchOutside(false);

			} else {
				Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Shared by the new-policy success and the cancel results; the dialog can't be dismissed, and
	 * its only button opens AllOverActivity and finishes this screen.
	 */
	private void TiShi(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳转到完成页面
				startActivity(new Intent(ZhiFuActivity.this, AllOverActivity.class));
				finish();
			}
		});
		builder.create().show();
	}
	
}
