/*
 * Shows a pull-to-refresh list of items that are fetched from the server one page at a time, and
 * opens a detail screen when an item is tapped. onCreateView wires the adapter and the refresh
 * listener, then loads the first page if the device is online. getdata posts a request for the
 * next page number, and its callback turns the reply into TextBean objects held in the adapter's
 * own list. pageCount is shared by the refresh callbacks and getdata: a pull-down sets it to 0 so
 * the reply replaces the list, and a pull-up keeps it so the next page is appended.
 */
package com.jalrolix.business.epingantl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.activity.TextMessageActivity;
import com.jalrolix.business.epingantl.adapter.TextAdapter;
import com.jalrolix.business.epingantl.bean.TextBean;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends Fragment implements AdapterView.OnItemClickListener{
	private TextAdapter adapter;//数据适配器
	private PullToRefreshListView listview;//刷新组件
	/**
	 * Last page number requested. getdata increments it before sending, so 0 means no page has
	 * been requested yet, or a pull-down has just reset it.
	 */
	private  int pageCount = 0;//页数
	/**
	 * The same list object the adapter holds, so adding to it and then calling
	 * notifyDataSetChanged updates the screen.
	 */
	private List<TextBean> list;//装在集合
	/**
	 * The host activity's intent, reused to carry the tapped item to the detail screen together
	 * with whatever extras the activity was started with.
	 */
	private Intent intent;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product, null);
		intent = getActivity().getIntent();
		listview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		adapter = new  TextAdapter(getActivity());
		list = adapter.getList();
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Resetting to 0 makes getdata ask for page 1, and onSucceed then clears the list,
				// so the list is replaced instead of appended to.
				pageCount = 0;
				getdata();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getdata();
			}
		});
		// When offline, only a toast is shown: no item click listener is set and no first load
		// happens.
		if(!Utils.isConnectInternet(getActivity())){
			Utils.toast(getActivity(), "网络异常");
		}else{
			listview.setOnItemClickListener(this);
			getdata();
		}
		return view;
	}
	
	public synchronized void  getdata(){
		Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://www.service.example:8080/server/DaoServlet.do",RequestMethod.POST);
		// Incremented before it is added to the request, so the value sent is the new page; for
		// example, after a pull-down it goes from 0 to 1.
		pageCount = pageCount+1;
		request.add("f", "getAppNewsList");
		request.add("pageCount", String.valueOf(pageCount));
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int arg0) {
			}

			@Override
			public void onSucceed(int arg0, Response<JSONObject> arg1) {
				JSONObject object;
				try {
					object = arg1.get();
					String message = object.getString("message");
					String state = object.getString("state");
					// The reply is parsed only when both the message and the state match;
					// otherwise it is ignored and the list stays as it was.
					if(message.equalsIgnoreCase("调用成功")&&state.equalsIgnoreCase("200")){
						String result = object.getString("result");
						// The result field holds JSON as escaped text. For example,
						// "{\"data\":[...]}" inside quotes loses its backslashes here, and the
						// substring then drops the outer quote characters, leaving {"data":[...]}.
						result = result.replace("\\", "");
						result = result.substring(1, result.length()-1);
						JSONObject jo = new JSONObject(result);
						JSONArray array = jo.getJSONArray("data");
						Gson gson = new Gson();
						// An empty page only shows a toast. Processing continues, so on page 1 the
						// list is still cleared.
						if(array.length()<1){
							Utils.toast(getActivity(), "没有更多了");
						}
						// Page 1 means a fresh load, so earlier items are dropped; any later page
						// is appended.
						if(pageCount == 1){
							list.clear();
						}
						for (int i = 0; i < array.length(); i++) {
							String data =array.getString(i);
							TextBean text =  gson.fromJson(data, TextBean.class);
							list.add(text);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// Parse errors are only logged. The list is left unchanged, and onFinish still
					// ends the refresh indicator.
					Utils.d(e.toString());
				}
			}

			@Override
			public void onFailed(int arg0, String arg1, Object arg2,
					Exception exception, int arg4, long arg5) {
				Utils.d(exception.toString());
				Utils.toast(getActivity(), "信息获取失败");
				listview.onRefreshComplete();
			}

			@Override
			public void onFinish(int arg0) {
				// Runs after every request, so the pull-to-refresh spinner stops whether the
				// request succeeded or failed.
				listview.onRefreshComplete();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		TextBean bean = (TextBean) parent.getItemAtPosition(position);
		// Stored under "a" on the shared host intent; each tap overwrites the previous value
		// before the detail screen is started.
		intent.putExtra("a", bean);
		intent.setClass(getActivity(), TextMessageActivity.class);
		startActivity(intent);
	}


}
