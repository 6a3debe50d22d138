/*
 * Loads one list of birthday records for the current user and shows it. onCreateView reads the
 * user from the host intent and calls init, which binds the adapter and, when online, calls
 * getDate. getDate posts the user's yhbbh. Its callback splits the reply with Help.getData into
 * message, state and result, then parses the result as a JSON array of BirthdayBean objects added
 * to the adapter's list. A dialog is shown when the request starts and dismissed in onFinish or
 * onFailed.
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
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.adapter.BrithdayAdapter;
import com.jalrolix.business.epingantl.bean.BirthdayBean;
import com.jalrolix.business.epingantl.bean.ResultHttp;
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

public class YGSRFragment extends Fragment {
	private ListView listView;//数据视图
	private BrithdayAdapter adapter;//数据适配器
	/**
	 * The adapter's own list, so adding to it and calling notifyDataSetChanged updates the view.
	 */
	private List<BirthdayBean> list;//装载集合
	/**
	 * Read from the "user" extra in onCreateView; getDate calls getYhbbh on it, so that extra must
	 * be present.
	 */
	private User user;//用户对象
	private Intent intent;//意图对象
	private  View view;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jjsr, null);
		intent = getActivity().getIntent();
		user = (User) intent.getSerializableExtra("user");
		init();
		return view;
	}
	
	private void init(){
		listView = (ListView) view.findViewById(R.id.listview30);//数据视图
		adapter = new BrithdayAdapter(getActivity());//数据适配器
		listView.setAdapter(adapter);
		// Taken after the adapter is set, and it is the same object the adapter displays.
		list = adapter.getList();
		if(!Config.isConnectInternet(getActivity())){
			Utils.toast(getActivity(), "网络不可用");
		}else{
			// There is no paging and no refresh here, so this one request fills the list.
			getDate();
		}
	}
	
	
	public void getDate(){
		Request<JSONObject> request= NoHttp.createJsonObjectRequest("http://www.service.example:8080/server/DaoServlet.do",RequestMethod.POST);
		request.add("f", "getPassedBirthdayByYhbh");
		request.add("yhbh", user.getYhbbh());
		MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onStart(int arg0) {
				HelpTwo.showDialog(getActivity(), "正在获取数据...", false);
			}

			@Override
			public void onSucceed(int arg0, Response<JSONObject> arg1) {
				JSONObject object = arg1.get();
				// Help.getData splits the reply into message, result and state.
				ResultHttp result  = Help.getData(object);//解析数据
				String message = result.getMessage();//查询状态
				String resultString = result.getResult();//查询结果
				String state = result.getState();//查询错误码
				// Both values must match; otherwise the user sees an error toast and the list is
				// left unchanged.
				if(message.equalsIgnoreCase("调用成功")&&state.equalsIgnoreCase("200")){
					try {
						Gson gson  = new Gson();
						// Unlike the Tc and product lists, the result string is parsed directly as
						// a JSON array, with no unwrapping.
						JSONArray array = new JSONArray(resultString);
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = array.getJSONObject(i);
							// Each array element is converted back to text and mapped by Gson onto
							// BirthdayBean.
							BirthdayBean bir = gson.fromJson(jo.toString(),BirthdayBean.class);
							// The list is never cleared, so each call to getDate adds its rows
							// after those already shown.
							list.add(bir);
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						Utils.i(e.toString());
						Utils.toast(getActivity(), "查询出错");
					}
					
				}else{
					Utils.toast(getActivity(), "查询出错");
				}
				
			}

			@Override
			public void onFailed(int arg0, String arg1, Object arg2, Exception arg3, int arg4, long arg5) {
				// Dismissed on failure as well; the error is only logged, and no toast is shown.
				HelpTwo.dismiss();
				Utils.i(arg3.toString());
			}

			@Override
			public void onFinish(int arg0) {
				// Closes the dialog opened in onStart after every request.
				HelpTwo.dismiss();
			}
			
		});
		
	}
	

	
	
}
