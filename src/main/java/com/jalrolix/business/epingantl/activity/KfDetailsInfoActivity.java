/*
 * Shows the customer held in Config.customers in read-only fields and offers back, edit, call,
 * delete and insure actions. loadData copies each field through StringUtil.removeAnyTypeStr, and
 * fresh reruns it. Delete asks for confirmation, then MyAsyncTask runs getService, which deletes
 * by tbrbh through the web service, and iniDate, which on success resets Config.customers,
 * refreshes QueryResulOfKftActivity and closes this screen. Leaving by the back button or the back
 * key also resets Config.customers, and it refreshes the list only if the edit screen was opened.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

//客户信息删除页面KfDetailsInfoActivity
public class KfDetailsInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Both static fields are set to the same instance in onCreate.
	 */
	public static KfDetailsInfoActivity ac=null;
	public static KfDetailsInfoActivity kfDetailsInfoActivity=null;
	public boolean status=false;
	private Button  btnBack,btnUpdate,btnOk,btnToubao,btnCall;
	private Context context;
	private EPinganWebService ePinganWebService;
	 private TextView etXb,etName//姓名
	 	,etIdNum,etbirtherday,etJob,etPhoneNum,etGddh,etEamils,etAddress,etHf;
	private Customers  customers;
	private Intent intent;
	/**
	 * Becomes 1 once the edit screen is opened and stays 0 otherwise; on leaving, it decides
	 * whether the previous list is refreshed.
	 */
	private  int updateStates;
	private Object obj = new Object() {
		// 内部方法
		public boolean getService( String str) {
			// Stays false if the delete call throws, so iniDate takes the failure branch.
			boolean resultTemp = false;
			try {
				System.out.println("tbrbh:"+customers.getTbrbh());
				resultTemp = ePinganWebService.customersDaoIml().deleteCustomers(customers.getTbrbh());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultTemp;
		}
		// 在主线程中，在内部方法网络连接之后调用
		public void iniDate(String result) {
				boolean resulttp=(Boolean) p_result;
				if(resulttp){
					// Replaced with an empty Customers so screens reading Config.customers later
					// no longer see the deleted record.
					Config.customers=new Customers();//客户删除后，重置Config.customers
					Toast.makeText(context, "客户删除成功！", Toast.LENGTH_SHORT).show();
					QueryResulOfKftActivity.ac.fresh();//客户删除成功，上一个界面的数据也要刷新
					KfDetailsInfoActivity.this.finish();
				}else{
					Toast.makeText(context, "客户删除失败！", Toast.LENGTH_SHORT).show();
				}
		}
	};

	@Override
	public void finish() {
		status=false;
		super.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kf_details);
		ac=this;
		status=true;
		kfDetailsInfoActivity=this;
		ePinganWebService=EPinganWebService.getInstance();
		context=this;
		findView();
		// findView must run first because loadData writes into those views.
		loadData();
		
	}
	private void findView() {
		
		etXb=(TextView)findViewById(R.id.sex);
		etXb.setFocusable(false);
		etHf=(TextView)findViewById(R.id.hf);
		etHf.setFocusable(false);
		
		etName=(TextView)findViewById(R.id.kh_info_xb);
		etName.setFocusable(false);
		
		etbirtherday=(TextView)findViewById(R.id.kh_info_sr);
		etbirtherday.setFocusable(false);
		
		etJob=(TextView)findViewById(R.id.kh_info_zy);
		etJob.setFocusable(false);
		
		etPhoneNum=(TextView)findViewById(R.id.kh_info_yddh);
		etPhoneNum.setFocusable(false);
		
		etGddh=(TextView)findViewById(R.id.kh_info_gddh);
		etGddh.setFocusable(false);
		
		etEamils=(TextView)findViewById(R.id.kh_info_dzyx);
		etEamils.setFocusable(false);
		
		etIdNum=(TextView)findViewById(R.id.kh_info_sfhm);
		etIdNum.setFocusable(false);
		
		etAddress=(TextView)findViewById(R.id.kh_info_jtzz);
		etAddress.setFocusable(false);
		btnBack=(Button)findViewById(R.id.btn_back);
		btnUpdate=(Button)findViewById(R.id.btn_modify);
		btnOk=(Button)findViewById(R.id.btn_save);
		btnCall=(Button)findViewById(R.id.btn_call);//call按钮，用于电话联系
		btnToubao=(Button)findViewById(R.id.btn_details_toubao);
		btnToubao.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCall.setOnClickListener(this);
	}
	/**加载数据，将之前已有的客户数据显示出来**/
	private void loadData() {
		// Config.customers must be filled before this screen starts; each loadData or fresh call
		// re-reads it.
		customers=Config.customers; 
		etXb.setText(StringUtil.removeAnyTypeStr(customers.getXb()));
		etName.setText(StringUtil.removeAnyTypeStr(customers.getZwxm()));//名字
		if(customers.getSr()!=null&&!customers.getSr().trim().equals("")){
			// Longer birthday strings are cut to their first 10 characters, e.g. "1990-01-01
			// 00:00:00" shows as "1990-01-01"; a null or blank value shows empty.
			if(StringUtil.removeAnyTypeStr(customers.getSr().toString().trim()).length()>10){
				etbirtherday.setText(StringUtil.removeAnyTypeStr(customers.getSr().substring(0,10)));
			}else{
				etbirtherday.setText(StringUtil.removeAnyTypeStr(customers.getSr()));
			}
		}else{
			etbirtherday.setText("");
		}
		etJob.setText(StringUtil.removeAnyTypeStr(customers.getZy()));//职业
		etPhoneNum.setText(StringUtil.removeAnyTypeStr(customers.getYddh()));//移动电话
		etGddh.setText(StringUtil.removeAnyTypeStr(customers.getGddh()));
		etEamils.setText(StringUtil.removeAnyTypeStr(customers.getDzyx()));//电子邮箱
		etIdNum.setText(StringUtil.removeAnyTypeStr(customers.getSfzhm()));//身份证号码
		etAddress.setText(StringUtil.removeAnyTypeStr(customers.getJtzz()));//家庭住址
		etHf.setText(StringUtil.removeAnyTypeStr(customers.getHf()));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Reset happens before finish, and the list is refreshed afterwards only when
			// updateStates is 1.
			Config.customers=new Customers();
			finish();
			if(updateStates==1) {
				QueryResulOfKftActivity.ac.fresh();
			}
			break;
		case R.id.btn_modify://跳转至更新信息界面
			updateStates=1;
			intent=new Intent(context,UpdateCustomerActivity.class);
			context.startActivity(intent);
			break;
		case R.id.btn_call:
			// Dialling is attempted only when the cleaned mobile number is non-empty.
			if(!StringUtil.removeAnyTypeStr(customers.getYddh()).equals("")){//不为空才容许拨打
				Helper.call(context, StringUtil.removeAnyTypeStr(customers.getYddh()));//被叫
			}else{
				Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_save://删除
				new AlertDialog.Builder(this).setTitle("警告").setMessage("是否删除该客户？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										setWaitMsg("客户信息删除中...");
										showDialog(DIALOG1_KEY);// 显示进度对话框
										 // The method names are passed as strings and must match
										 // those in obj.
										 new MyAsyncTask(obj, "getService", "iniDate").execute();
									}
			 })
					.setNeutralButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		case R.id.btn_details_toubao:
			// MainActivity is opened with activityId "0" and Config.index set to 1, then
			// KhcxActivity, QueryResulOfKftActivity and this screen are all finished.
			intent=new Intent(context,MainActivity.class);
			intent.putExtra("activityId", "0");
			Config.index=1;
			context.startActivity(intent);
			KhcxActivity.ac.finish();
			QueryResulOfKftActivity.ac.finish();
			ac.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Public so another screen can make this one re-read Config.customers.
	 */
	public void  fresh() {
		loadData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not key auto-repeat; it mirrors the back button
		// and returns true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Config.customers=new Customers();
			finish();
			if(updateStates==1) {
				QueryResulOfKftActivity.ac.fresh();
			}
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
