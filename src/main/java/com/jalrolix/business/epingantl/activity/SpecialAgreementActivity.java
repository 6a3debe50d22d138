/*
 * Shows the product's special-agreement page in a WebView with JavaScript enabled, loading the URL
 * held by Config.product when the activity is created; the back button only finishes the activity.
 * onCreate stores the instance in the static ac field and sets status to true, and finish sets it
 * back to false, so status is true only while the screen is open.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.business.epingantl.helper.Config;

/**
 * 特别约定
 * 
 * 
 */
public class SpecialAgreementActivity extends Activity implements
		View.OnClickListener {

	private WebView webView;
	private Button button;// 返回键
	private TextView title;// 标题

	public boolean status = false;
	public static SpecialAgreementActivity ac = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);
		ac = this;
		status = true;
		findView();

	}
	@Override
	public void finish()
	{	
		status = false;
		super.finish();
	}

	private void findView() {
		button = (Button) findViewById(R.id.btn_back_ca);
		button.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.web);
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		title = (TextView) findViewById(R.id.clause_title);
		title.setText("特别约定详情");

		// Config.product is read with no null check, so it must be set before this activity is
		// started.
		String url = Config.product.getTbydlj();
		webView.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
