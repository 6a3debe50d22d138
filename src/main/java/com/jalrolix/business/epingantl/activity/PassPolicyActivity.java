/*
 * Lists the user's expired policies from the past week, loaded 20 at a time. initData starts
 * MyAsyncTask on obj. getService queries one page and updates the shared page, policies, pageCount
 * and count. iniDate builds the adapter for page 1 or refreshes it for later pages. The scroll
 * callbacks track the last visible item, and when the list comes to rest at its end they raise
 * pageNo and run the same task again, so pageNo, policies and count must stay in step.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.adpter.PassPolicyAdapter;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.DateUtil;

import java.util.Date;
import java.util.List;

public class PassPolicyActivity extends BaseActivity implements OnClickListener,
OnScrollListener{
	public PassPolicyActivity ac;
	public boolean status = false;
	private Button button;
	private EPinganWebService ePinganWebService;
	private ListView listView;
	private TextView txt;
	private String yhbh;
	private Context context;
	private PassPolicyAdapter passPolicyAdapter;
	private Page<Policy> page;
	/**
	 * Page number starting at 1. Page 1 replaces the list and later pages append to it.
	 */
	private int pageNo = 1;
	private int pageCount;
	private int pageNum = 20;
	/**
	 * Number of policies loaded so far, compared with lastItem to detect the end of the list.
	 */
	private int count;
	private int lastItem;
	private int firstItem;
	private List<Policy> policies;
	@Override
    public void finish() {
    	status = false;
		super.finish();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_policy);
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
		listView = (ListView)findViewById(R.id.pass_policy_list);
		listView.setDividerHeight(0);//去除分割线
		listView.setOnScrollListener(this);
		txt = (TextView)findViewById(R.id.pass_policy_txt_cue);
	}
	
	
	private void initData(){
		page = new Page<Policy>();
		if(Config.isConnectInternet(context)){
		yhbh = Config.user.getYhbbh();
		if(yhbh!=null){
		setWaitMsg("信息获取中...");
		showDialog(DIALOG1_KEY);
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
					 String startTime = DateUtil.getDateString();
					 // Keeps the first ten characters of the current date string and appends
					 // midnight, giving the start of today.
					 String st = startTime.substring(0, 10)+" 00:00:00";
					 Date dateSt = DateUtil.convertStrToDate(st);
					 String endTime = DateUtil.getNtoDate(dateSt, -7)+" 00:00:00";
					  // The query window runs from endTime, which is st's date shifted by -7
					  // through getNtoDate, up to st. Note that endTime is passed before st.
					  page = ePinganWebService.BirthdayReminderDaoIml().getPassPolicyPageByCondition(yhbh, endTime ,st, pageNo, pageNum);
					if(page!=null){
						if(page.getPageItems().size()>0){
							if(pageNo==1){
								policies = page.getPageItems();
							}else{
								int size = page.getPageItems().size();
								for(int i=0;i<size;i++){
									policies.add(page.getPageItems().get(i));
								}
								
							}
							pageCount = page.getPageCount() ;
							// Running total of loaded items, for example 40 after two full pages.
							count = policies.size();
							flag = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			public void iniDate(String arg) {
				boolean result = (Boolean) p_result;
				if(result){
					if(pageNo==1){
					passPolicyAdapter = new PassPolicyAdapter(context, policies);
					listView.setAdapter(passPolicyAdapter);
					}else{
					listView.requestLayout();
						passPolicyAdapter.notifyDataSetChanged();
					}
				}else if(pageNo==1){
					txt.setVisibility(View.VISIBLE);
					txt.setText("过去一周内无过保保单");
					listView.setAdapter(null);
				}else{
					// 下一页获取失败：保留已加载的保单，下次滚动到底部时重新获取该页
					pageNo--;
				}
				
						
			}
		};
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the last visible position. With 20 loaded, first visible at 12 and 8 visible,
		// it is 20, which equals count.
		lastItem = firstVisibleItem + visibleItemCount;
		firstItem = firstVisibleItem;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 滚动到底部时加载下一页
			if(Config.isConnectInternet(context)){
			// Stops requesting once pageNo reaches pageCount.
			if(pageNo<pageCount){
			pageNo++;
			setWaitMsg("");
			showDialog(DIALOG1_KEY);
			new MyAsyncTask(obj, "getService", "iniDate").execute();
			}
			}else{
			 Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show(); 
			}
        } else if(firstItem == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 滚动到顶部时不做处理
        }
		
	}





	}
