/*
 * Starts the UnionPay payment plugin with a transaction number read from
 * RechargeActivity.ac.unionpay and reports the result. onCreate stores that number, then calls
 * run() directly, which queues it to a Handler whose callback is this activity. handleMessage
 * shows a network-error dialog for an empty number; otherwise it calls UPPayAssistEx.startPay and
 * offers installation when the plugin is missing or outdated. The plugin's answer arrives in
 * onActivityResult, whose dialog closes this screen and calls RechargeActivity's onCreate again.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrolix.business.epingantl.view.BaseActivity;
import com.unionpay.UPPayAssistEx;

public class UnionPayActivity extends BaseActivity implements Handler.Callback,Runnable {

	// 银联支付控件的运行环境模式
	private String mMode = "00";
	public static UnionPayActivity ac = null;


	/**
	 * Codes compared with the return value of UPPayAssistEx.startPay in handleMessage.
	 */
	private static final int PLUGIN_VALID = 0;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;
	private Handler mHandler=null;

	private String tn;
	private Intent intent;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_pay);
		context = this;
		// getTN must come before run(), which copies tn into the message; RechargeActivity.ac must
		// already be set when this screen starts.
		getTN();
		mHandler = new Handler(this);
		// Thread.run() is called rather than start(), so run() executes synchronously on the UI
		// thread. It only queues the message, and handleMessage runs on a later pass of the
		// looper, after onCreate returns. mHandler must already exist at this point.
		new Thread(this).run();

		Button bt_back = (Button)findViewById(R.id.btn_back);
		bt_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void getTN() {
		tn = RechargeActivity.ac.unionpay;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null or empty transaction number is reported to the user as a network failure, and no
		// payment is attempted.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			// 调起银联支付控件
			String TN = (String) msg.obj;
			int ret = UPPayAssistEx.startPay(this, null, null, TN, mMode);
			// Only the missing and needs-upgrade codes open a dialog here; any other return value
			// shows nothing from this method.
			if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								UPPayAssistEx.installUPPayPlugin(UnionPayActivity.this);
								AlertDialog.Builder builder = new AlertDialog.Builder(
										UnionPayActivity.this);
								builder.setTitle("提示");
								builder.setMessage("安装完成？");
								builder.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										});

							}
						});
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
								Toast.makeText(context, "启动银联支付控件失败！", Toast.LENGTH_SHORT).show();
								
							}
						});
				builder.create().show();
			}
		}
		// Returning false tells Handler that this callback did not consume the message, so
		// Handler.handleMessage also runs; on a plain Handler that does nothing.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理银联支付控件返回的支付结果
		if (data == null) {
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Matching ignores case. Any other value leaves msg empty, so the dialog appears with no
		// message.
		if (str.equalsIgnoreCase("success")) {
			msg = "充值成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "充值失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "您尚未完成支付，充值失败！";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("充值结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// After closing this screen, RechargeActivity.ac.onCreate(null) is called directly
				// to set the recharge screen up again.
				UnionPayActivity.this.finish();
				RechargeActivity.ac.onCreate(null);
				
			}
		});
		builder.create().show();

	}

	int startpay(Activity act, String tn, int item) {
		return 0;
	}

	/*
	* 将tn值发送给Handler处理
	*/
	public void run() {
		// Drops any queued runs of this Runnable, then wraps tn in a message so handleMessage
		// receives it as msg.obj.
		mHandler.removeCallbacks(this);
		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		mHandler.sendMessage(msg);
	}

}
