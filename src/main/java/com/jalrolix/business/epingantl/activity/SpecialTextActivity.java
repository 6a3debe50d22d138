/*
 * Displays the text passed in the launching intent under the key "tbyd" in a scrollable TextView,
 * showing each "|" as a line break. onCreate reads the extra before calling findView and initDate,
 * because initDate renders it into the view that findView looks up. The back button finishes the
 * activity. As on the agreement screen, status is true from onCreate until finish, and the static
 * ac holds the latest instance.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

public class SpecialTextActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txt;
	private Button butBack;
	private Context context;
	private Intent intent;

	public boolean status = false;
	public static SpecialTextActivity ac = null;
	
	@Override
	public void finish() {	
		status = false;
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_text);
		ac = this;
		status = true;
		context = this;
		intent = getIntent();
		// tbyd is null if the intent carries no such extra; initDate passes it through
		// StringUtil.removeNull before any other processing.
		tbyd = intent.getStringExtra("tbyd");

		findView();
		initDate();
	}

	private String tbyd;

	private void findView() {
		butBack = (Button) findViewById(R.id.btn_back);
		txt = (TextView) findViewById(R.id.txt_special);
		butBack.setOnClickListener(this);
	}

	private void initDate() {
		butBack.setText("返回");

		// Lets long text scroll inside the TextView itself.
		txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The delimiter is turned into line breaks, so "a|b" shows as two lines.
		txt.setText(StringUtil.removeAnyTypeStr(StringUtil.removeNull(tbyd))
				.replace("|", "\n"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
