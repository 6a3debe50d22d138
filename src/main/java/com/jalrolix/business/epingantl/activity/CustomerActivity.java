/*
 * Displays one customer passed in through the "customer" extra and lets the user either delete it
 * on the server or edit it in ModifyCustomerActivity. The launch intent is kept in a field and
 * reused: it is forwarded to the edit screen and also handed back as this screen's result. When an
 * edit returns, the updated customer replaces the field, goes back into that intent as the
 * CUSTOMER result, and the views are refreshed. A delete runs only after the user confirms it, and
 * a successful delete returns QueryResultActivity.OK and closes the screen.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 客户详细信息
 */
public class CustomerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used both as the request code when opening the edit screen and as the result code expected
	 * back from it and returned by this screen after an edit.
	 */
	public static int CUSTOMER = 1314;

	/**
	 * The launch intent, kept so it can be forwarded to the edit screen with the same "customer"
	 * extra and returned as this screen's result.
	 */
	private Intent intent;

	private TextView name, phoneNumber, fixedTelephone, idCard, professional,
			email, address, sex, marriage, type;

	private Button delete, modify;
	private Customer customer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		intent = getIntent();
		// Must be present, because set() reads it without a null check.
		customer = (Customer) intent.getSerializableExtra("customer");
		Help.setTopbar(this, "客户详细信息");
		// init() has to run first, since set() writes into the views that init() looks up.
		init();
		set();
	}

	private void set() {
		name.setText(customer.getZwxm());
		phoneNumber.setText(customer.getYddh());
		fixedTelephone.setText(customer.getGddh());
		idCard.setText(customer.getSfzhm());
		professional.setText(customer.getZy());
		email.setText(customer.getDzyx());
		address.setText(customer.getJtzz());
		sex.setText(customer.getXb());
		marriage.setText(customer.getHf());
		// A category of "1" shows 续保客户 and "2" shows 目标客户; any other value leaves the type text as
		// it was, including text from before a refresh.
		if (customer.getLbbh().equalsIgnoreCase("1")) {
			type.setText("续保客户");
		} else if (customer.getLbbh().equalsIgnoreCase("2")) {
			type.setText("目标客户");
		}
	}

	private void init() {

		name = (TextView) findViewById(R.id.name);
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		fixedTelephone = (TextView) findViewById(R.id.fixedTelephone);
		idCard = (TextView) findViewById(R.id.idCard);
		professional = (TextView) findViewById(R.id.professional);
		email = (TextView) findViewById(R.id.email);
		address = (TextView) findViewById(R.id.address);
		sex = (TextView) findViewById(R.id.sex);
		marriage = (TextView) findViewById(R.id.marriage);
		type = (TextView) findViewById(R.id.type);
		delete = (Button) findViewById(R.id.delete);
		modify = (Button) findViewById(R.id.modify);
		delete.setOnClickListener(this);
		modify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			// Deletion starts only from onYes, so dismissing the dialog changes nothing.
			Help.showDialog(this, "提示", "是否删除此客户?", new Help.Listener() {

				@Override
				public void onYes() {
					delete();

				}
			});
			break;
		case R.id.modify:
			// setClass retargets the same intent, so the edit screen receives the current
			// "customer" extra unchanged.
			intent.setClass(this, ModifyCustomerActivity.class);
			startActivityForResult(intent, CUSTOMER);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal CUSTOMER; a cancelled or other result is ignored and the displayed
		// data stays as it was.
		if (requestCode == CUSTOMER && resultCode == CUSTOMER) {
			// 修改后的客户：刷新本界面，并交回客户列表
			customer = (Customer) data.getSerializableExtra("customer");
			// Replaces the extra so the screen that opened this one receives the edited customer,
			// not the original.
			intent.putExtra("customer", customer);
			setResult(CUSTOMER, intent);
			set();
		}
	}

	/**
	 * Posts f=deleteCustomers with the customer's getTbrbh() value as id.
	 */
	private synchronized void delete() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				"http://www.insure-app.example:8080/app/DaoServlet.do", RequestMethod.POST);
		request.add("f", "deleteCustomers");
		request.add("id", customer.getTbrbh());
		MyApplication.requestQueue.add(0, request,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onStart(int what) {
						HelpTwo.showDialog(context, "正在删除", false);

					}

					@Override
					public void onSucceed(int what,
							Response<JSONObject> response) {
						String s = Help.jsonHelp(response);
						Utils.i(response.get().toString());
						// Only a body of "true" (any case) counts as success; otherwise the screen
						// stays open and only the progress dialog closes.
						if (s != null && s.equalsIgnoreCase("true")) {
							intent.putExtra("", "");
							setResult(QueryResultActivity.OK,
									intent);
							Utils.toast(context, "删除成功");
							finish();
						}

					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						Utils.i(exception.toString());
						Utils.toast(context, "删除失败");

					}

					@Override
					public void onFinish(int what) {
						// Runs after both success and failure, so the progress dialog opened in
						// onStart is always closed.
						HelpTwo.dismiss();

					}
				});
	}
}
