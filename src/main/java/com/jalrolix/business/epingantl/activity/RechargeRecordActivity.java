/*
 * Shows the current user's recharge records for a date range passed in the launching intent's
 * extras under "st" and "et". onCreate wires the views first, then initData checks connectivity.
 * When both dates are present, it shows a wait dialog and starts MyAsyncTask with objRecords,
 * naming its getService and iniDate methods. getService fills the shared list field from the web
 * service, and iniDate either binds that list to the list view or shows the empty-result text. The
 * static ac and the status flag expose the latest instance and whether it is still open.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.adpter.RechargeRecordAdapter;
import com.jalrolix.business.epingantl.bean.Advance;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {

	public static RechargeRecordActivity ac = null;
	public boolean status = false;
	@Override
	public void finish() {
		// Clears status before the activity closes, so code reading ac.status sees false from here
		// on.
		status = false;
		super.finish();
	}

	private Button	     button;	 // 返回
	private ListView listView;
	private Context							 context;
	private EPinganWebService ePinganWebService;
	private List<Advance> 				   list; 
	private RechargeRecordAdapter  recordAdapter;
	private TextView						   txt;
	private String 							   yhbh; //用户编码
	private String							   startDate;    //充值开始时间
	private String 						   endDate;      //充值结束时间
	private Bundle								bunde;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record);
		ePinganWebService = EPinganWebService.getInstance();
		this.context = this;
		ac = this;
		status = true;
		findView();
		initData();
	}

	private void findView() {
		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.recharge_record_list);
		listView.setDividerHeight(0);
		txt = (TextView) findViewById(R.id.recharge_record_txt_cue);
	}

	private void initData() {
		if (Config.isConnectInternet(context)) {
			bunde = this.getIntent().getExtras();
			yhbh = Config.user.getYhbbh();   //保存用户编码
			startDate = bunde.getString("st");  //保存起始时间
			endDate   = bunde.getString("et");	 //保存结束时间
			System.out.println("用户编号<<<<<<<<<<<<<<<<<<<<<<" + yhbh);
			if(startDate != null && endDate != null){  //如果起始时间 和 结束时间都不为空 则开启异步任务 获取充值记录   else Toast提示请选择查询的起始时间
				
				setWaitMsg("充值记录获取中...");
				showDialog(DIALOG1_KEY);
				// The two strings name methods on objRecords, so they must stay in step with those
				// method names.
				new MyAsyncTask(objRecords,"getService","iniDate").execute();
			}else {
				Toast.makeText(context, "请选择查询的起止时间！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private Object objRecords = new Object(){
		public boolean getService(String param){
			boolean result = false;
			try {
				// Any exception from the query leaves result false, so a failed call and an empty
				// list both end in the no-records text.
				list = ePinganWebService.PrepaymentsDaoIml().getAdvanceListByCondition(yhbh, startDate, endDate);
				if(list != null && list.size() > 0){
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
			
		}
		public void iniDate(String param){
			// p_result is expected to hold getService's Boolean. A false value also clears the
			// adapter, so no rows from an earlier adapter stay visible.
			boolean result = (Boolean)p_result;
			if(result){
				recordAdapter = new RechargeRecordAdapter(context,list);
				listView.setAdapter(recordAdapter);
			}else {
				txt.setVisibility(View.VISIBLE);
				txt.setText("暂无充值记录");
				listView.setAdapter(null);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
