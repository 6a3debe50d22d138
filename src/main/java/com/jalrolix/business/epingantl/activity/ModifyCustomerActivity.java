/*
 * Edits an existing customer on the add-customer layout. onCreate takes the logged-in user and the
 * customer from intent extras, and init fills the fields and spinners from that customer. On save,
 * judge validates the form and getCustomers builds a Customers object from the fields plus the
 * original's identifiers. updateCustomers posts that object as JSON. When the server answers
 * "true", the same JSON is turned into a Customer and returned to the caller with result code
 * CustomerActivity.CUSTOMER. The address-book button lets the user pick a contact to fill in the
 * name and mobile number.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

public class ModifyCustomerActivity extends BaseActivity implements View.OnClickListener {

	private User user;
	private Customer customer;
	/**
	 * The launching intent, reused as the result intent so the caller gets its own extras back
	 * along with the updated customer.
	 */
	private Intent intent;
	private Button modify, addressBook;
	private EditText name, phoneNumber, fixedTelephone, idCard, professional,
			email, address;
	private Spinner sex, marriage, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_customer);
		Help.setTopbar(this, "修改客户信息");
		intent = getIntent();
		user = (User) intent.getSerializableExtra("user");
		// Both extras are needed: init and getCustomers dereference customer, and getCustomers
		// reads user.
		customer = (Customer) intent.getSerializableExtra("customer");
		init();
	}

	private void init() {
		name = (EditText) findViewById(R.id.name);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		fixedTelephone = (EditText) findViewById(R.id.fixedTelephone);
		idCard = (EditText) findViewById(R.id.idCard);
		professional = (EditText) findViewById(R.id.professional);
		email = (EditText) findViewById(R.id.email);
		address = (EditText) findViewById(R.id.address);

		sex = (Spinner) findViewById(R.id.sex);
		marriage = (Spinner) findViewById(R.id.marriage);
		type = (Spinner) findViewById(R.id.type);

		modify = (Button) findViewById(R.id.addCustomer);
		addressBook = (Button) findViewById(R.id.addressBook);
		modify.setText("保存修改");
		modify.setOnClickListener(this);
		addressBook.setOnClickListener(this);

		name.setText(customer.getZwxm());
		phoneNumber.setText(customer.getYddh());
		fixedTelephone.setText(customer.getGddh());
		idCard.setText(customer.getSfzhm());
		professional.setText(customer.getZy());
		email.setText(customer.getDzyx());
		address.setText(customer.getJtzz());

		// Each spinner keeps its first entry unless the stored value matches; a matching gender,
		// marital status or category value of "1" selects index 1.
		if (customer.getXb().equalsIgnoreCase("女")) {
			sex.setSelection(1);
		}
		if (customer.getHf().equalsIgnoreCase("未婚")) {
			marriage.setSelection(1);
		}
		if (customer.getLbbh().equalsIgnoreCase("1")) {
			type.setSelection(1);
		}
		// 身份证号不可编辑
		idCard.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCustomer:
			if (judge()) {
				updateCustomers();
			}
			break;
		case R.id.addressBook:
			// Request code 0; onActivityResult ignores the code and handles any RESULT_OK result
			// as a contact pick.
			Intent intent = new Intent(
					"android.intent.action.PICK",
					android.provider.ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	private void updateCustomers() {
		Customers cus = getCustomers();
		Gson g = new Gson();
		// The JSON string is built once and is reused in onSucceed to rebuild a Customer. Gson
		// matches fields by name, so Customer fields with no counterpart in Customers keep their
		// defaults.
		String customers = g.toJson(cus);
		Request<JSONObject> requset = NoHttp.createJsonObjectRequest(
				"http://www.app-server.example:8080/appservice/DaoServlet.do", RequestMethod.POST);
		requset.add("f", "updateCustomers");
		requset.add("customers",customers);
		MyApplication.requestQueue.add(1, requset,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onStart(int what) {
						// The dialog shown here is dismissed in onFinish and also in onFailed.
						HelpTwo.showDialog(context, "正在为您更新信息...", false);
					}

					@Override
					public void onSucceed(int what, Response<JSONObject> response) {
						String s = Help.jsonHelp(response);
						Utils.i(response.get().toString());
						// Only a jsonHelp value of "true" (any case) counts as success; any other
						// reply sets no result.
						if (s != null && s.equalsIgnoreCase("true")) {
							// 修改成功：把修改后的客户交回客户详细信息界面
							intent.putExtra("customer", new Gson().fromJson(customers, Customer.class));
							// The caller receives the rebuilt customer under "customer" with
							// result code CustomerActivity.CUSTOMER.
							setResult(CustomerActivity.CUSTOMER, intent);
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						HelpTwo.dismiss();
						Utils.i(exception.toString());
					}

					@Override
					public void onFinish(int what) {
						HelpTwo.dismiss();
					}
				});
	}

	private Customers getCustomers() {
		Customers customers = new Customers();
		// tbrbh comes from the original record to identify which customer is updated; khjlbh is
		// set from the logged-in user's yhbbh.
		customers.setTbrbh(customer.getTbrbh());
		customers.setZwxm(name.getText().toString().trim());
		customers.setZy(professional.getText().toString().trim());
		customers.setKhjlbh(user.getYhbbh());
		customers.setYddh(phoneNumber.getText().toString().trim());
		customers.setGddh(fixedTelephone.getText().toString().trim());
		customers.setDzyx(email.getText().toString().trim());
		customers.setSfzhm(idCard.getText().toString().trim());
		customers.setJtzz(address.getText().toString().trim());
		// The length test reads the original sfzhm. If it is 18 characters, sr is derived from the
		// field text by Helper.getSr; otherwise the stored sr is kept.
		if (customer.getSfzhm().length() == 18) {
			customers.setSr(Helper.getSr(customers.getSfzhm()));
		}else {
			customers.setSr(customer.getSr());
		}
		// dqdm is the first two characters of the ID number, e.g. "340123..." gives "34"; a number
		// shorter than two characters makes substring throw.
		customers.setDqdm(idCard.getText().toString().trim().substring(0, 2));
		Utils.i(idCard.getText().toString().trim().substring(0, 2));
		customers.setXb((String) sex.getSelectedItem());
		customers.setHf((String) marriage.getSelectedItem());
		// The target-customer entry maps to lbbh "2" and any other entry to "1", the reverse of
		// the "1" to index 1 mapping in init.
		if (((String) type.getSelectedItem()).equalsIgnoreCase("目标客户")) {
			customers.setLbbh("2");
		} else {
			customers.setLbbh("1");
		}
		return customers;
	}

	/**
	 * Checks run in order: name non-empty, phone passes Help.checkPhone, then email is either
	 * empty or passes Help.isEmail. The first failure shows its toast and returns false.
	 */
	private boolean judge() {
		boolean b = false;
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			Utils.toast(context, "姓名不能为空!");
		} else if (!Help.checkPhone(phoneNumber.getText().toString().trim())) {
			Utils.toast(context, "手机号码格式不正确!");
		} else {
			String emailText = email.getText().toString().trim();
			if (TextUtils.isEmpty(emailText) || Help.isEmail(emailText)) {
				b = true;
			} else {
				Utils.toast(context, "邮箱格式不正确!");
			}
		}
		return b;
	}

	/**
	 * Hold the name and number of the last picked contact.
	 */
	String username, usernumber;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns another code and leaves the fields untouched.
		if (resultCode == RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			// The picked contact URI yields one row, which supplies the display name and the _ID
			// used for the phone lookup.
			cursor.moveToFirst();
			// 获得联系人的名字
			username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			// 联系人ID
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			// 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			// Each phone row overwrites the field, so the last number wins, with dashes removed,
			// e.g. "138-0000-1111" becomes "13800001111".
			while (phone.moveToNext()) {
				usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				name.setText(username);
				usernumber = usernumber.replaceAll("-", "");
				phoneNumber.setText(usernumber);
			}
		}
	}
}
