/*
 * Shows the detail rows of one insurance product in a list. The user and product arrive as intent
 * extras, and getdata() posts the product's getBxlxbh() and the user's getZzjgbh() to the server.
 * The reply is read as a JSON array of strings; each string is cleaned and turned into a
 * ProductDetailed with Gson, then appended to the adapter's own list before the ListView is
 * refreshed. A child screen that returns code 12 closes this screen as well, with the same code
 * passed upward.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalrolix.business.epingantl.adapter.DetailedAdapter;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险产品详细信息
 *
 */
public class DetailedProductActivity extends BaseActivity {

	private ListView listview;
	private Intent intent;
	private User user;
	private Product product;
	private DetailedAdapter adapter;
	private List<ProductDetailed> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed_product);
		Help.setTopbar(this, "保险产品");
		intent = getIntent();
		user = (User) intent.getSerializableExtra("user");
		// The key is "Product" with a capital P, unlike the lower-case "user" key.
		product = (Product) intent.getSerializableExtra("Product");
		listview = (ListView) findViewById(R.id.listview);
		adapter = new DetailedAdapter(this, intent, this);
		// This is the adapter's backing list itself, so appending to it followed by
		// notifyDataSetChanged updates the ListView directly.
		list = adapter.getList();
		listview.setAdapter(adapter);
		getdata();
	}

	/**
	 * Appends rows without clearing the list, so calling it a second time adds the same rows
	 * again.
	 */
	public void getdata() {
		Request<JSONObject> getRequest = NoHttp.createJsonObjectRequest(
				"http://www.insure-app.example:8080/app/DaoServlet.do", RequestMethod.POST);
		getRequest.add("f", "getXzByBxlxbh");
		getRequest.add("bxlxbh", product.getBxlxbh());
		getRequest.add("zzjgbh", user.getZzjgbh());
		MyApplication.requestQueue.add(0, getRequest,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onSucceed(int what,
							Response<JSONObject> response) {
						String s = Help.jsonHelp(response);
						if (s != null) {
							try {
								JSONArray array = new JSONArray(s);
								Gson gson = new Gson();
								for (int i = 0; i < array.length(); i++) {
									String temp = array.getString(i);
									// Strips every backslash, turning escaped text such as
									// {\"a\":1} into {"a":1}; backslashes inside values are
									// removed too.
									temp = temp.replace("\\", "");
									ProductDetailed p = gson.fromJson(temp,
											ProductDetailed.class);
									list.add(p);
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								Utils.i(e.getMessage());
							}
						}
					}

					@Override
					public void onStart(int what) {
						showCancelableTrue("正在加载数据");
					}

					@Override
					public void onFinish(int what) {
						dismiss();
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						Utils.i(exception.toString());
						dismiss();

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The matching 12/12 pair is forwarded as result 12 with the original intent, and this
		// screen then finishes, so the whole chain closes back to the caller.
		if (requestCode == 12
				&& resultCode == 12) {
			setResult(12, intent);
			finish();
		}

	}

}
