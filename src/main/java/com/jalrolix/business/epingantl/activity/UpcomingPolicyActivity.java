/*
 * Shows, page by page, the policies returned by getPassPolicyPageByCondition for the manager
 * number in Config.user, over the window from today's midnight to 30 days later. onCreate binds
 * the views and calls initData, which starts a MyAsyncTask handed obj and the method names
 * getService and iniDate. getService fetches one page, and iniDate reads its boolean outcome from
 * p_result to fill or extend the list. pageNo, pageCount, count and policies are shared between
 * that task and the scroll listener, which asks for the next page when scrolling stops at the last
 * loaded row.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.adpter.UpcomingPolicyAdapter;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Help;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.DateUtil;

import java.util.Date;
import java.util.List;

public class UpcomingPolicyActivity extends BaseActivity implements
							View.OnClickListener,AbsListView.OnScrollListener{
	public UpcomingPolicyActivity ac;
	private Button button;
	private Context context;
	private List<Policy> policies;
	private UpcomingPolicyAdapter upcomingPolicyAdapter;
	private Page<Policy> page;
	private ListView listView;
	private TextView txt;
	private String yhbh;							// 经理编号
	/**
	 * Set true in onCreate and false in finish, so it reads true only while this screen has been
	 * created and not yet finished.
	 */
	public boolean status = false;
	
	private EPinganWebService ePinganWebService;
	
	// 分页
	private int firstItem; 						// 第一个可见Item的序号
	private int lastItem;  						// 最后一个可见的Item的序号
	/**
	 * Compared with lastItem to detect that the last loaded row is visible; stays 0 until a first
	 * page succeeds.
	 */
	private int count;  						// 已加载数据的条目数
    private int pageNo = 1;						//初始的页号
    /**
     * Taken from the server page; it stays 0 after a failed first load, so scrolling never asks
     * for page 2 then.
     */
    private int pageCount;						//总的页数
    private int pageNum = 20;					//每页条数
	
	@Override
	public void finish() {
		status = false;
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upcoming_policy_reminder);
		
		Help.updateApk(this);
		ac = this;
		context = this;
		status = true;
		ePinganWebService = EPinganWebService.getInstance();
		
		findView();
		initData();
	}
	
	private void findView() {
		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.upcoming_policy_list);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		txt = (TextView) findViewById(R.id.upcoming_policy_txt_cue);
	}

	private void initData() {
		// An empty Page is set first so page is non-null even when no request is made.
		page = new Page<Policy>();
    	// 判断网络
		if (Config.isConnectInternet(context)) {
			// 获取用户的登入信息
			yhbh = Config.user.getYhbbh();

			// 判断查询条件是否为空
			if (yhbh != null) {
				setWaitMsg("信息获取中...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj, "getService", "iniDate").execute();
			} else {
				Toast.makeText(context, "请检查经理编号是否存在！", Toast.LENGTH_SHORT)
						.show();
			}
		} else{
			Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();	
		}
	}
	
	private Object obj = new Object() {
		public boolean getService(String value) {
			try {
				// 获取当前时间
				String date = DateUtil.getDateString();
				// 截取到当前日期
				String NowTime = date.substring(0, 10) + " 00:00:00";
				Date nowDate = DateUtil.convertStrToDate(NowTime);
				// 获取未来30天日期
				String endTime = DateUtil.getNtoDate(nowDate, 30) + " 00:00:00";
				// pageNo and pageNum (20) select the slice; the result replaces page on each call,
				// so only policies accumulates across pages.
				page=ePinganWebService.BirthdayReminderDaoIml().getPassPolicyPageByCondition(yhbh, NowTime, endTime, pageNo, pageNum);
				if (page != null && page.getPageItems().size() > 0) {
					if (pageNo == 1) {
						// The first page's item list itself becomes policies and later pages are
						// appended to it, so iniDate refreshes the existing adapter with
						// notifyDataSetChanged instead of building a new one.
						policies = page.getPageItems();
					} else {
						int size = page.getPageItems().size();
						for (int i = 0; i < size; i++) {
							policies.add(page.getPageItems().get(i));
						}
					}
					pageCount = page.getPageCount();
					// Example: after pages 1 and 2 of 20 rows each, count is 40, and the next load
					// fires when the visible rows end at position 40.
					count = policies.size();
					
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					return false;
				} catch (Exception e2) {
					e2.printStackTrace();				
				}
			}
			return false;
		}

		public void iniDate(String result) {
			// p_result carries getService's boolean; a null page, an empty page or any exception
			// arrives here as false.
			if ((Boolean) p_result) {
				if (pageNo == 1) {
					upcomingPolicyAdapter = new UpcomingPolicyAdapter(context,
							policies);
					listView.setAdapter(upcomingPolicyAdapter);
				} else {
					listView.requestLayout();
					upcomingPolicyAdapter.notifyDataSetChanged();
				}
			} else if (pageNo == 1) {
				txt.setVisibility(View.VISIBLE);
				txt.setText("30天内暂无过保保单");
				listView.setAdapter(null);
			} else {
				// 下一页获取失败：保留已加载的保单，下次滚动到底部时重新获取该页
				pageNo--;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	// 获取第一个可见Item的序号和最后一个可见的Item的序号
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastItem is one past the last visible position, e.g. rows 12 to 19 visible gives 12 + 8
		// = 20, which equals count when all 20 loaded rows are shown through the last.
		lastItem = firstVisibleItem + visibleItemCount;
		firstItem = firstVisibleItem;
	}

	// 滚动停止时，若已到列表底部则加载下一页
	@Override
	public void onScrollStateChanged(AbsListView view, final int scrollState) {
		// Only the idle state triggers loading, so a request starts once per stop at the bottom
		// rather than on every scroll frame.
		if (lastItem == count && scrollState == SCROLL_STATE_IDLE) {
			if(Config.isConnectInternet(context)){
				// Stops requests past the last page; e.g. with pageCount 3 and pageNo 3 nothing is
				// sent.
				if (pageNo < pageCount) {
					// pageNo is raised before the task so getService fetches the next page;
					// iniDate lowers it again if that fetch fails.
					pageNo++;
					setWaitMsg("");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj, "getService", "iniDate").execute();
				}
			}else{
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();	
			}
			
		} else if (firstItem == 0 && scrollState == SCROLL_STATE_IDLE) {
			
		}
	}
}
