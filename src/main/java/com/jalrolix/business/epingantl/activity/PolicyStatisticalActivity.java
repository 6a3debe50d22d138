/*
 * Lists policy statistics for the logged-in user over a date range picked in a dialog. The top
 * bar's 查询 button opens showDateDialog, whose confirm handler writes the start and end dates into
 * st and et as yyyyMMdd strings and then calls getdata. getdata adds the time of day to both,
 * posts them with the user's number, and on a successful reply replaces the contents of the list
 * shared with the RecyclerView adapter. The progress dialog opened in onStart is closed in both
 * onFailed and onFinish.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.jalrolix.business.epingantl.adapter.PolicyRecyclerViewAdapter;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.Statistical;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyStatisticalActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private List<Statistical> list;
	private PolicyRecyclerViewAdapter adapter;

	private User user;
	/**
	 * These hold yyyyMMdd from the dialog, then yyyyMMddHHmmss after getdata appends the time
	 * part.
	 */
	private String st = "";
	private String et = "";
	private Object data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getIntent().getSerializableExtra("user");
		setContentView(R.layout.activity_policy_statistical);
		TopBar topbar = Help.setTopbar(this);
		topbar.setVisibility(View.VISIBLE);
		topbar.setRightText("查询");
		topbar.setRightOnCliskListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();  // 选择时间
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		initRecyclerView();

	}

	private void initRecyclerView() {
		list = new ArrayList<>();
		// The adapter keeps this same list, so getdata refills it in place and only has to notify.
		adapter = new PolicyRecyclerViewAdapter(this, list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
	}

	// 查询
	public void getdata() {
		// st、et 格式为 yyyyMMddHHmmss
		Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://api.insurance-app.example:8080/service/DaoServlet.do",RequestMethod.POST);
		request.add("f", "getPolicyRecordListByYhbh");
		request.add("yhbh", user.getYhbbh());
		// The start gets the beginning of its day, and the end uses hour 24 so the whole end day
		// is covered. The dialog assigns both fields afresh before each call, so the suffix always
		// lands on a plain date string.
		st += "000000";
		et += "240000";
		request.add("st", st);
		request.add("et", et);
		// 调用
		MyApplication.requestQueue.add(1, request,new OnResponseListener<JSONObject>() {
					@Override
					public void onStart(int what) {
						show("正在为您查询,请稍候...");
					}

					@Override
					public void onSucceed(int what, Response<JSONObject> response) {
						ResultHttp resulut = Help.getData(response.get());
						Utils.i(response.get().toString());
						// Both the state code and the message must match; otherwise only a failure
						// toast is shown and the old rows stay.
						if (resulut.getState().equalsIgnoreCase("200")&& resulut.getMessage().equalsIgnoreCase("调用成功")) {
							try {
								String result = response.get().getString("result");
								JSONArray arr = new JSONArray(result);
								Gson gson = new Gson();
								// Cleared before adding, so each query replaces the previous
								// results instead of appending to them.
								list.clear();
								for (int i = 0; i < arr.length(); i++) {
									String str = arr.getString(i);
									Statistical statistical = gson.fromJson(str, Statistical.class);
									list.add(statistical);
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								// A parse error is only logged; no toast is shown.
								Utils.i(e.toString());
							}
						} else {
							Utils.toast(context, "查询失败");
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag,Exception exception, int responseCode,long networkMillis) {
						dismiss();
						Utils.i(exception.toString());
						Utils.toast(PolicyStatisticalActivity.this, "查询失败");
					}

					@Override
					public void onFinish(int what) {
						dismiss();
					}
				});
	}

	// 选择时间
	private void showDateDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
		final DatePicker startTime = (DatePicker) view.findViewById(R.id.st);
		final DatePicker endTime = (DatePicker) view.findViewById(R.id.et);
		// Presets the start picker to the first day of its current month, so the default range
		// runs from the start of that month to the end picker's date.
		startTime.updateDate(startTime.getYear(), startTime.getMonth(), 1);
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("选择时间");
		d.setView(view);
		d.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getMonth is 0-based, so index 2 gives 3, which is padded to "03" to keep the
				// string at a fixed width.
				int temp = (startTime.getMonth()+1);
				if (temp < 10) {
					PolicyStatisticalActivity.this.st = String.valueOf(startTime.getYear())+"0"+String.valueOf(temp);
				} else {
					PolicyStatisticalActivity.this.st = String.valueOf(startTime.getYear())+String.valueOf(temp);
				}
				// Days below 10 are zero-padded too, so st always has eight digits.
				temp = startTime.getDayOfMonth();
				if (temp < 10) {
					PolicyStatisticalActivity.this.st += "0"+String.valueOf(temp);
				} else {
					PolicyStatisticalActivity.this.st += String.valueOf(temp);
				}

				// 结束时间
				temp = (endTime.getMonth()+1);
				if (temp < 10) {
					PolicyStatisticalActivity.this.et = String.valueOf(endTime.getYear())+"0"+String.valueOf(temp);
				} else {
					PolicyStatisticalActivity.this.et = String.valueOf(endTime.getYear())+String.valueOf(temp);
				}
				temp = endTime.getDayOfMonth();
				if (temp < 10) {
					PolicyStatisticalActivity.this.et += "0"+String.valueOf(temp);
				} else {
					PolicyStatisticalActivity.this.et += String.valueOf(temp);
				}
				getdata();
			}
		});
		d.setNegativeButton("取消", null);
		AlertDialog alert = d.create();
		alert.show();
		// Keeps the soft keyboard from opening for the date pickers when the dialog appears.
		alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
}
