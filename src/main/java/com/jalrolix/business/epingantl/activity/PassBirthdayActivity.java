/*
 * Shows the customers of the user in Config.user whose birthdays have recently passed. onCreate
 * binds the views and calls initData. initData checks the network and the user number yhbh, then
 * starts MyAsyncTask on the anonymous obj. getService fetches and filters the list, and iniDate
 * fills the ListView or shows the empty-list message.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.adpter.PassBirthdayAdapter;
import com.jalrolix.business.epingantl.bean.BirthdayReminder;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;

import java.util.List;

public class PassBirthdayActivity extends BaseActivity implements OnClickListener{
	public PassBirthdayActivity ac;
	public boolean status = false;
	private Button button;
	private EPinganWebService ePinganWebService;
	private List<BirthdayReminder> list;
	private ListView listView;
	private TextView txt;
	private String yhbh;
	private Context context;
	private PassBirthdayAdapter passBirthdayAdapter;
	@Override
    public void finish() {
    	status = false;
		super.finish();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_birthday);
		ac = this;
		context = this;
		status = true;
		ePinganWebService = EPinganWebService.getInstance();
		findView();
		initData();
	}
	
	private void findView(){
		button =(Button)findViewById(R.id.btn_back);
		button.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.pass_birthday_list);
		listView.setDividerHeight(0);//去除分割线
		txt = (TextView)findViewById(R.id.pass_birthday_txt_cue);
	}
	
	
	private void initData(){
		// With no network, or with no yhbh, only a toast appears, no request is made, and the list
		// stays empty.
		if(Config.isConnectInternet(context)){
		yhbh = Config.user.getYhbbh();
		if(yhbh!=null){
		setWaitMsg("获取生日列表中...");
		showDialog(DIALOG1_KEY);
		// The strings name methods of obj, so renaming getService or iniDate also means changing
		// them here.
		new MyAsyncTask(obj, "getService", "iniDate").execute();
		}else{
			Toast.makeText(context, "请检查经理编号是否存在！", Toast.LENGTH_SHORT).show();
		}
	}else{
		Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
	}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
		private Object obj = new Object(){
			public boolean getService(String arg) {
				boolean flag = false;
				try {
					 list = ePinganWebService.BirthdayReminderDaoIml().getPassedBirthdayByYhbh(yhbh); 
					if(list!=null){
						if(list.size()>0){
							for(int i=0;i<list.size();i++){
								BirthdayReminder bir = list.get(i);
								// Drops entries whose getJg is "0". i is stepped back so that the
								// item shifted into slot i is still checked. For example,
								// ["0","0","1"] removes twice at index 0 and keeps one entry.
								if(bir.getJg().equals("0")){
									list.remove(i);
									i--;
								}
							}	
							// flag becomes true whenever the server list was non-empty, even if
							// every entry was then removed, so the adapter can receive an empty
							// list.
							flag=true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			public void iniDate(String arg) {
				// The cast unboxes p_result as a Boolean, so a null there throws.
				boolean result = (Boolean) p_result;
				if(result){
					passBirthdayAdapter = new PassBirthdayAdapter(context,list);
					listView.setAdapter(passBirthdayAdapter);
				}else{
					txt.setVisibility(View.VISIBLE);
					txt.setText("过去一周内无客户过生日");
					listView.setAdapter(null);
				}
				
						
			}
		};
		   




	}
