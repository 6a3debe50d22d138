/*
 * Shows the terms page for the current product in a WebView with JavaScript enabled. The page is
 * served from the same scheme and host as UrlConst.BASE_URL under /terms/clause/.
 * Config.productType and Config.product must be set before this screen opens; BxcpActivity sets
 * the latter on item click.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.http.UrlConst;

public class ClauseActivity extends Activity implements View.OnClickListener{

	public static ClauseActivity ac = null;
	
	private WebView webView;
	private Button button;
	private TextView title;
	//判断是否是本Activity
	public boolean status = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);
		ac = this;
		status = true;
	    findView();
	}
	
	@Override
	public void finish() {
		status = false;
		super.finish();
	}
	
	private void findView() {
		
		button = (Button)findViewById(R.id.btn_back_ca);
		button.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		//获得Title
		title = (TextView)findViewById(R.id.clause_title);
		title.setText("平安服务条款");
		String url;
		//条款服务器与 UrlConst.BASE_URL 相同
		Uri server = Uri.parse(UrlConst.BASE_URL);
		String clause = server.getScheme() + "://" + server.getAuthority() + "/terms/clause/";
		//加载产品条款
		if (Config.productType.getBxlxbh() == 7) {
			url = clause + "P0141A16.htm";
		} else {
			url = clause + Config.product.getXzdm()+".html";
		}//end of if
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	
}
