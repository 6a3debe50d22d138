/*
 * Shows the result list of a policy search whose conditions arrive as intent extras, loading it
 * page by page from the server. init builds a read-only summary of the conditions, binds the
 * adapter's own list and, when the network is up, fetches the first page. After that, onScroll
 * records the last visible position and onScrollStateChanged requests the next page once the list
 * is idle at its end. getData and the delete callback both keep count equal to the list size,
 * which is what the end-of-list check compares against. A result code 12 from a child screen is
 * passed upward and closes this screen.
 */
package com.jalrolix.business.epingantl.activity;

import com.jalrolix.business.epingantl.helper.Config;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.business.epingantl.adapter.PolicyAdapter;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyQueryResultActivity extends BaseActivity implements AbsListView.OnScrollListener {

	//查询条件
	private EditText conditions;
	private ListView policyListView; 	//列表
	private List<PolicyTwo> list;		//数据源
	private PolicyAdapter adapter;  	//适配器
	
	/**
	 * Copied from the extras in init and sent unchanged with every page request; policyType
	 * filters the query but is not shown in the summary text.
	 */
	private String policyId,identityId,mobileNo,policyType;
	
	/**
	 * Next page to request, starting at 1; getData sends the current value and then advances it,
	 * and the failure paths step it back so the same page is asked for again.
	 */
	private int pageNo = 1;
	
	private User user;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_query_result);
		intent = getIntent();
		user = (User)intent.getSerializableExtra("user");
		Help.setTopbar(this);
		init();
	}

	private void init(){
		conditions = (EditText)findViewById(R.id.conditions);
		policyListView = (ListView)findViewById(R.id.policyListView);
		Intent intent = getIntent();
		
		String policyNumber = intent.getStringExtra("policyNumberText");
		String  phoneNumber = intent.getStringExtra("phoneNumberText");;
		String  idCard = intent.getStringExtra("idCardText");
		policyType = intent.getStringExtra("policyTypeText");
		String result = "输入查询条件";
		// Becomes true once any of the three conditions is non-empty: only a policy number "A1"
		// gives the text 输入查询条件 保单编号:A1 的查询结果, and none at all gives 未输入查询条件.
		boolean isNull = false;
		if(!TextUtils.isEmpty(policyNumber)){
			isNull = true;
			result += (" 保单编号:"+policyNumber);
		}
		if(!TextUtils.isEmpty(phoneNumber)){
			isNull = true;
			result += (" 手机号码:"+phoneNumber);
		}
		if(!TextUtils.isEmpty(idCard)){
			isNull = true;
			result += (" 身份证号码:"+idCard);
		}
		if(isNull){result += " 的查询结果";}
		if(isNull == false){  result = "未输入查询条件"; }
		
		policyId = policyNumber;
		identityId = idCard;
		mobileNo = phoneNumber;
		
		conditions.setText(result);
		// Made non-focusable so the summary can be read but not edited.
		conditions.setFocusable(false);

		adapter = new PolicyAdapter(this,intent,this);
		// The activity appends to and removes from the adapter's own list, so notifyDataSetChanged
		// is enough to refresh the rows.
		list = adapter.getList();
		policyListView.setAdapter(adapter);
		policyListView.setOnScrollListener(this);

		// Without a network, neither the delete listener is set nor the first page requested.
		if(!Config.isConnectInternet(this)){
			Utils.toast(this, "网络不可用");
		}else{
			adapter.setDeleteListener(new PolicyAdapter.DeleteListener() {
				@Override
				public void onDeleteListener(int position) {
					list.remove(position);
					// Keeps count in step with the list so the end-of-list check in
					// onScrollStateChanged still matches after a removal.
					count = list.size();
					adapter.notifyDataSetChanged();
					Utils.toast(PolicyQueryResultActivity.this, "删除成功");
				}
			});
			getData();
		}
	}
	/**
	 * count is the number of loaded rows and lastItem is one past the last visible row; when they
	 * are equal, the bottom of the list is on screen.
	 */
	int count;
	int lastItem;
	
	public synchronized void  getData(){
		//getPolicyPageByConditions
		Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://api.insurance-app.example:8080/service/DaoServlet.do",RequestMethod.POST);
		request.add("f", "getPolicyPageByConditions");
		request.add("userId", user.getYhbbh());
		request.add("policyId", policyId);
		request.add("identityId", identityId);
		request.add("mobileNo", mobileNo);
		// Post-increment: the first call sends 1 and leaves pageNo at 2.
		request.add("pageNo", pageNo++);
		request.add("pageSize", 10);
		request.add("policyState", policyType);
		request.add("st", "");
		request.add("et", "");
		
		MyApplication.requestQueue.add(1, request , new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
				// Only the first load shows the progress dialog; later pages load silently while
				// scrolling.
				if(first){  showCancelableTrue("正在获取数据,请稍候...");  }
				
			}
			
			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				try{
					String result = response.get().getString("result");
					//去掉[]
					result = result.substring(1,result.length()-1);
					JSONObject js = new JSONObject(result);
					
					JSONArray arr = js.getJSONArray("pageItems");
					Gson gson = new Gson();
					for(int i = 0 ; i< arr.length();i ++){
						String str = arr.getString(i);
						Policy policy = gson.fromJson(str, Policy.class);
						PolicyTwo policTwo = new PolicyTwo();
						// Each policy is wrapped in its own PolicyTwo before being appended, so
						// new pages accumulate after the rows already shown.
						policTwo.add(policy);
						list.add(policTwo);
					}
					count = list.size();
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					Utils.i(e.toString());
					// A parse failure is only logged, and the page counter is rolled back so the
					// next scroll to the bottom asks for the same page.
					pageNo--;//获取失败，下次滚动到底部时重新获取该页
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				dismiss();
				first = false;
				pageNo--;//获取失败，下次滚动到底部时重新获取该页
				Utils.i("onFailed:"+ exception.toString());
			}
			
			@Override
			public void onFinish(int what) {
				// Runs after both success and failure, so the dialog is closed and later loads no
				// longer show it.
				first = false;
				dismiss();
			}
		});
	}
	private boolean first = true;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//滚动到底部并停止时加载下一页
		if(lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 12 from the child screen is passed on with this screen's own starting intent, and
		// this screen closes too.
		if(requestCode == 12 && resultCode == 12){
			setResult(12, intent);
			finish();
		}
	}

}
