/*
 * Collects a customer search (name, ID card, phone and one of two customer types) and hands it to
 * the result screen, or opens the add-customer screen instead. Both actions reuse the intent that
 * started this activity, so its existing extras travel along with the new ones. A result code 12
 * coming back from the search is relayed upward with its data, and this screen closes.
 */
package com.jalrolix.business.epingantl.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.view.TopBar;

/**
 * 客户查询
 *
 */
public class QueryBillsActivity extends BaseActivity implements  View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	/**
	 * These are the values sent as the type extra; the first radio button maps to TYPE_MBKH and
	 * the second to TYPE_XBKU.
	 */
	public static final String TYPE_XBKU = "1";
	public static final String TYPE_MBKH = "2";
	
	private TopBar topBar;
	private Button query,addCustomer; 			//点击查询，添加客户
	private RadioButton radioButtton1,radioButtton2;
	private RadioGroup radioGroup; 				//查询类型
	private EditText name,idCard,phone;
	private Intent intent;
	/**
	 * Defaults to TYPE_MBKH, matching the first radio button that init checks.
	 */
	public String type = TYPE_MBKH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_bills);
		intent = getIntent();
		init();
	}

	
	
	private void init(){
		topBar = (TopBar)findViewById(R.id.topbar);
		topBar.setTitleText("客户查询");
		topBar.setLeftText("返回");
		topBar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));
		topBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		query = (Button)findViewById(R.id.query);
		addCustomer = (Button)findViewById(R.id.addCustomer);
		query.setOnClickListener(this);
		addCustomer.setOnClickListener(this);
		
		radioButtton1 = (RadioButton)findViewById(R.id.radioButtton1);
		radioButtton2 = (RadioButton)findViewById(R.id.radioButtton2);
		radioGroup    = (RadioGroup)findViewById(R.id.radioGroup);
		name = (EditText)findViewById(R.id.name);
		idCard = (EditText)findViewById(R.id.idCard);
		phone = (EditText)findViewById(R.id.phone);
		
		radioGroup.setOnCheckedChangeListener(this);
		// Checked after the listener is attached, so onCheckedChanged runs once and sets the
		// initial backgrounds and type.
		radioButtton1.setChecked(true);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.query :
			// The trimmed texts are sent even when empty, because this screen does not require any
			// field.
			String  nameText = name.getText().toString().trim();
			String idCardText = idCard.getText().toString().trim();
			String phoneText = phone.getText().toString().trim();
			intent.setClass(this, QueryResultActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("name", nameText);
			intent.putExtra("idCard", idCardText);
			intent.putExtra("phone", phoneText);
			// Request code 12 pairs with the check in onActivityResult.
			startActivityForResult(intent,12);
			break;
		case R.id.addCustomer :
			intent.setClass(this, AddCustomerActivity.class);
			startActivity(intent);
			break;
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.radioButtton1 :
			radioButtton1.setBackground(getResources().getDrawable(R.drawable.ic_1));
			radioButtton2.setBackground(getResources().getDrawable(R.drawable.ic_service_2));
			type = TYPE_MBKH;
			break;
		case R.id.radioButtton2 :
			radioButtton1.setBackground(getResources().getDrawable(R.drawable.ic_service_3));
			radioButtton2.setBackground(getResources().getDrawable(R.drawable.ic_1));
			type = TYPE_XBKU;
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the child's data through rather than this screen's intent, then finishes so the
		// chain of screens closes together.
		if(requestCode == 12 && resultCode == 12){
			setResult(12, data);
			finish();
		}
	}
}
