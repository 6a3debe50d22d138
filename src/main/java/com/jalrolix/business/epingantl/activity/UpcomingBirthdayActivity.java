/*
 * Lists the manager's customers with upcoming birthdays. initData checks connectivity and the user
 * number from Config.user, shows a wait dialog and starts MyAsyncTask with the anonymous obj and
 * the method names "getService" and "iniDate". getService fetches the list from the web service
 * and returns true only for a non-empty list. iniDate casts p_result to Boolean and either binds
 * an UpcomingBirthdayAdapter or shows the empty-list message.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.adpter.UpcomingBirthdayAdapter;
import com.jalrolix.business.epingantl.bean.BirthdayReminder;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;

import java.util.List;

public class UpcomingBirthdayActivity extends BaseActivity implements View.OnClickListener{
	
	public UpcomingBirthdayActivity ac;
	private Context context;
	private Button button;
	private ListView listView;
    private List<BirthdayReminder> list;
	private UpcomingBirthdayAdapter upcomingBirthdayAdapter;
	private TextView txt;
	/**
	 * True from onCreate until finish() is called, marking the screen as open.
	 */
	public boolean status = false;
	private String yhbh;
	private EPinganWebService ePinganWebService;

	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upcoming_birthday);
		ac = this;
		context = this;
		status = true;
        ePinganWebService = EPinganWebService.getInstance();
		findView();
		initData();
	}
	
	private void findView(){
		button = (Button)findViewById(R.id.btn_back);
		button.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.upcoming_birthday_list);
		listView.setDividerHeight(0);
		txt = (TextView)findViewById(R.id.upcoming_birthday_txt_cue);
	}
	
	private void initData(){
		// The connection check comes first and the null user number second, and each gives its own
		// toast; neither case shows a dialog or sends a request.
		if (Config.isConnectInternet(context)) {
			yhbh = Config.user.getYhbbh();
			System.out.println("用户编号<<<<<<<<<<<<<<<<<<<<<<" + yhbh);
			if (yhbh != null) {
				setWaitMsg("客户生日列表获取中...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj, "getService", "iniDate").execute();
			} else {
				Toast.makeText(context, "请检查经理编号是否存在！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * obj is declared as Object, so its methods cannot be called through that type and are
	 * reachable only by name. Renaming either one also requires changing the matching string
	 * passed to MyAsyncTask.
	 */
	private Object obj = new Object(){
		public boolean getService(String param){
			boolean result = false;
			try {
				// Any exception is printed and leaves result false, so a failed call and an empty
				// or null list all return false.
				list = ePinganWebService.BirthdayReminderDaoIml().getfutureBirthdayByYhbh(yhbh);
				if(list!=null&&list.size()>0){
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		public void iniDate(String param){
			// Unboxing fails if p_result is null or not a Boolean.
			boolean result = (Boolean) p_result;
			if(result){
				upcomingBirthdayAdapter = new UpcomingBirthdayAdapter(context, list);
				listView.setAdapter(upcomingBirthdayAdapter);
			}else{
				txt.setVisibility(View.VISIBLE);
				txt.setText("30天内暂无客户过生日");
				// Removing the adapter clears any previously bound list, so it does not appear
				// beside the empty-state text.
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
