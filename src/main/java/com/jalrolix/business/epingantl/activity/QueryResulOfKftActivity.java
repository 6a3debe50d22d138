/*
 * Shows the customer records that match the name, category, phone and ID passed in the launching
 * intent, loaded ten at a time. onCreate reads the four extras, builds the header text, then
 * initData starts a task given obj and the method names getService and iniDate. getService fetches
 * page pageNo and either replaces or extends list, and iniDate rebinds the ListView. The scroll
 * callbacks record the visible range, and stopping at the end while pages remain loads the next
 * page. The back button and back key both reset Config.index and Config.customers before
 * finishing.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.adpter.KfListAdapter;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

/**
 * 客户查询结果展示页面
 */
public class QueryResulOfKftActivity extends BaseActivity implements
		OnClickListener, OnScrollListener {

	private Context context; // 上下文环境

	/**
	 * Set to the running instance in onCreate and never cleared here; through it, the public
	 * fresh() can restart loading from page 1.
	 */
	public static QueryResulOfKftActivity ac = null;
	private EPinganWebService ePinganWebService;
	/**
	 * Becomes true once any of name, phoneNum or id is non-empty; lb never affects it.
	 */
	private boolean isNull = false;

	private Page<Customers> page;
	private ListView listView;
	private List<Customers> list;
	private KfListAdapter kfListAdapter;
	private Button button;
	/**
	 * One past the last visible index, so it equals count when the list end is on screen.
	 */
	private int lastItem; // ListView中最后一个可见Item的位置
	private int firstItem; // ListView中第一个可见Item的位置
	/**
	 * Size of the accumulated list, updated only after a successful fetch.
	 */
	private int count;
	private TextView textView;

	/**
	 * True from onCreate until finish() is called.
	 */
	public boolean status = false;

	private String name;
	private String lb;
	private String phoneNum;
	private String id;
	/**
	 * Total pages from the last fetch; while it stays 0, no next page is ever requested.
	 */
	private int pageCount;

	private String strResult;

	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_result_kf);

		ac = this;

		status = true;

		page = new Page<Customers>();
		ePinganWebService = EPinganWebService.getInstance();
		context = this;

		// All four extras are required, since trim() is called directly on each returned string.
		name = StringUtil.removeAnyTypeStr(getIntent().getStringExtra("name")
				.trim()); // 姓名
		lb = StringUtil
				.removeAnyTypeStr(getIntent().getStringExtra("lb").trim()); // 类别
		phoneNum = StringUtil.removeAnyTypeStr(getIntent().getStringExtra(
				"phoneNum").trim()); // 手机号
		id = StringUtil
				.removeAnyTypeStr(getIntent().getStringExtra("id").trim()); // 证件号

		/**
		 * 拼接查询条件描述，形如：输入查询条件 姓名:xx 手机号码:xx 身份证号码:xx 的查询结果
		 */
		strResult = "\u8f93\u5165\u67e5\u8be2\u6761\u4ef6";
		// Each non-empty field adds its label and value; lb is searched on but never shown.
		if (!name.equals("")) {
			isNull = true;
			strResult += " \u59d3\u540d:" + name;
		}

		if (!phoneNum.equals("")) {
			isNull = true;
			strResult += " \u624b\u673a\u53f7\u7801:" + phoneNum;
		}

		if (!id.equals("")) {
			isNull = true;
			strResult += " \u8eab\u4efd\u8bc1\u53f7\u7801:" + id;
		}

		if (isNull) {
			strResult += " \u7684\u67e5\u8be2\u7ed3\u679c";
		}

		// With no field given, the built text is replaced entirely by a single message.
		if (!isNull) {
			strResult = "\u672a\u8f93\u5165\u67e5\u8be2\u6761\u4ef6";
		}

		// findView must run before initData, which writes into textView and listView.
		findView();
		initData();
		bindListener();
	}

	private void findView() {
		/** ListView初始化 **/
		listView = (ListView) findViewById(R.id.list);
		listView.setDividerHeight(0);
		// The activity's own scroll callbacks drive paging.
		listView.setOnScrollListener(this);

		textView = (TextView) findViewById(R.id.txt_textview);
		button = (Button) findViewById(R.id.btn_back);
	}

	private void bindListener() {
		button.setOnClickListener(this);
	}

	private void initData() {
		textView.setText(strResult);
		// Without a connection only a toast appears; no task starts and the list stays empty.
		if (Config.isConnectInternet(context)) {
			setWaitMsg("\u6570\u636e\u83b7\u53d6\u4e2d...");
			showDialog(DIALOG1_KEY);
			new MyAsyncTask(obj, "getService", "iniDate").execute();
		} else {
			Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
		}
	}

	private int pageNo = 1; // 当前页号
	/**
	 * Page size sent with every request.
	 */
	private int pageNum = 10;

	/**
	 * getService returns the success flag, which iniDate reads back as p_result.
	 */
	private Object obj = new Object() {

		public boolean getService(String method) {
			boolean flag = false;
			try {
				page = ePinganWebService
						.customersDaoIml()
						.getCustomersPageByCondition(Config.user.getYhbbh(),
								name, phoneNum, id, pageNo, pageNum, lb);
				// Example: page 1 returns 10 items, so list holds 10; page 2 adds 10 more, so
				// count becomes 20.
				if (pageNo == 1) { // 如果是第一次刷新
					list = page.getPageItems();
				} else { // 加载下一页时，将新获得的数据追加到累计的list
					int len = page.getPageItems().size();
					List<Customers> tempList = page.getPageItems();
					for (int i = 0; i < len; i++) {
						list.add(tempList.get(i));
					}
				}
				pageCount = page.getPageCount();
				count = list.size();
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
			return flag;
		}

		public void iniDate(String method) {
			boolean flag = (Boolean) p_result;
			if (flag == true) {
				// A new adapter wraps the whole list after every success.
				kfListAdapter = new KfListAdapter(context, list);
				listView.setAdapter(kfListAdapter);
				if (pageNo != 1) {
					// Keeps the view near the old end rather than jumping to the top: with
					// lastItem 10, row 9 is selected.
					listView.setSelection(lastItem - 1);
				}
			} else {
				if (pageNo != 1) {
					pageNo--; // 下一页获取失败，下次滚动到底部时重新获取该页
				}
				Toast.makeText(context, "\u67e5\u8be2\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			Config.index = 0;
			Config.customers = new Customers();
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press finishes the activity; repeats and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Config.index = 0;
			Config.customers = new Customers();
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void fresh() {
		// Restoring page 1 makes getService replace list instead of appending to it.
		pageNo = 1;
		pageCount = 0;
		pageNum = 10;
		firstItem = 0;
		lastItem = 0;
		count = 0;
		initData();
	}

	/**
	 * 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 5 with 5 visible gives 10, matching count 10 at the bottom.
		lastItem = firstVisibleItem + visibleItemCount;
		firstItem = firstVisibleItem;
	}

	/**
	 * 滚动状态改变时回调。停止滚动且滑动到了列表末尾、并且pageNo<pageCount时，获取下一页数据。
	 * 通过lastItem和count判断：滑动到了末尾时lastItem=count。
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// An empty list also matches (0 == 0), but pageCount 0 then blocks any request.
		if (lastItem == count && scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 表示滑动到了列表末尾
			if (Config.isConnectInternet(context)) {
				// With pageCount 3, loads happen at pages 2 and 3, then stop.
				if (pageNo < pageCount) {
					pageNo++;
					setWaitMsg("");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj, "getService", "iniDate").execute();
				}
			} else {
				Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
			}
		} else if (firstItem == 0
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 表示滑动到了开头
		}
	}
}
