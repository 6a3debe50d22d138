/*
 * Lists the current user's Tc entries page by page and opens TcMessageActivity for a tapped entry.
 * When online, onCreateView reads the user from the host intent, registers the scroll listener and
 * requests page 1 filtered by the user's yhbbh. Each later page is requested when scrolling stops
 * with the last loaded row on screen. The callback appends the parsed entries to the adapter's
 * list and records their count. The first flag limits the loading dialog to the first request.
 */
package com.jalrolix.business.epingantl.fragment;

import com.jalrolix.business.epingantl.helper.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.activity.TcMessageActivity;
import com.jalrolix.business.epingantl.adapter.TcAdapter;
import com.jalrolix.business.epingantl.bean.Tc;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TcMyFragment extends Fragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	private View view;
	/**
	 * Last page requested; incremented in getData before it is sent.
	 */
	private int page = 0;
	private TcAdapter adapter;
	private ListView listView;
	/**
	 * Set only in the online branch, the same branch that registers the scroll listener, so
	 * onScrollStateChanged always finds it set.
	 */
	private User user;
	private List<Tc> list;
	/**
	 * lastItem is one past the last visible row; count is the list size after the last successful
	 * parse. When they are equal, the next page is loaded.
	 */
	private int lastItem,count;
	/**
	 * True until the first request ends, so only that request shows and dismisses the dialog.
	 */
	private boolean first = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tc_all, null);
		listView = (ListView) view.findViewById(R.id.tclistView);
		adapter = new TcAdapter(getActivity());
		list = adapter.getList();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if(!Config.isConnectInternet(getActivity())){
			Utils.toast(getActivity(), "网络异常");
		}else{
			listView.setOnScrollListener(this);
			Intent intent = getActivity().getIntent();
			user = (User) intent.getSerializableExtra("user");
			// The first page is filtered by the user's yhbbh, which is read from the "user" extra;
			// a missing extra would fail at this call.
			getData(user.getYhbbh());
		}
		return view;
	}
	
	public void getData(String tcrbh){
		Request<JSONObject> js = NoHttp.createJsonObjectRequest("http://www.service.example:8080/server/DaoServlet.do", RequestMethod.POST);
		js.add("f", "getSayListAndHf");
		page = page + 1;
		js.add("pageCount", String.valueOf(page));
		js.add("tcrbh", tcrbh);
		// Logs the filter value before the request is queued.
		Utils.d(tcrbh);
		MyApplication.requestQueue.add(1, js, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int arg0) {
				if(first){
					// The same dialog as the first load, but with true as the third argument.
					HelpTwo.showDialog(getActivity(), "正在获取信息...", true);
				}
			}

			@Override
			public void onSucceed(int arg0, Response<JSONObject> arg1) {
				// When Help.jsonHelp returns null, nothing is parsed and the list stays unchanged.
				String s = Help.jsonHelp(arg1);
				if(s!=null){
					try {
						s = s.replace("\\", "");
						// Removes all backslashes and then the first and last characters, turning
						// the quoted escaped text into a JSON object that holds a "data" array.
						s = s.substring(1, s.length()-1);
						JSONObject o = new JSONObject(s);
						JSONArray js = o.getJSONArray("data");
						Gson gson = new Gson();
						for (int j = 0; j < js.length(); j++) {
							String s2 = js.getString(j);
							Tc tc = gson.fromJson(s2, Tc.class);
							// Each page is appended, and the list is never cleared here.
							list.add(tc);
						}
						// Recorded only after a successful parse. With 20 items loaded and rows 12
						// to 19 visible, lastItem is 12 + 8 = 20, which equals count, so the next
						// page is requested.
						count = list.size();
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						Utils.d("数据解析出现异常:"+e.toString());
					}
				}
			}

			@Override
			public void onFailed(int arg0, String arg1, Object arg2, Exception arg3, int arg4, long arg5) {
				Utils.toast(getActivity(), "获取信息失败");
				Utils.d(arg3.getMessage());
				if(first){
					HelpTwo.dismiss();
					// Cleared on failure as well, so the dialog logic runs only once.
					first = false;
				}
			}

			@Override
			public void onFinish(int arg0) {
				if(first){
					HelpTwo.dismiss();
					first = false;
				}
			}
		});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//跳转到详情界面
		Intent intent = getActivity().getIntent();
		// Position is used directly as the list index, since this ListView has no header views.
		intent.putExtra("tc", list.get(position));
		intent.setClass(getActivity(), TcMessageActivity.class);
		startActivity(intent);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(lastItem==count&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// Requests the next page for the same user once scrolling has stopped at the last
			// loaded row.
			getData(user.getYhbbh());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the last visible row, compared against count in onScrollStateChanged.
		lastItem = firstVisibleItem + visibleItemCount;
	}


}
