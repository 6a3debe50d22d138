/*
 * Shows recharge records, one inflated row per Advance. Each row shows the time, a fixed label,
 * the signed amount, a status text, a payment-type label and, for failed records only, an
 * error-reason area. Status and payment type arrive as string codes and are matched one at a time
 * with equals, so getCzzt and getZflx must not be null. The row views and the current record live
 * in fields that each call overwrites.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Advance;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private TextView txtTime;
	private TextView txtCz;
	private TextView txtJe;
	private TextView txtCzzt;
	private String str;
	private Advance advance;
	private TextView txtCzlx;
	private TextView txtCwyy;
	private LinearLayout layout;
	private List<Advance> list;
	@SuppressWarnings("unused")
	private Intent intent;

	public RechargeRecordAdapter(Context context, List<Advance> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Advance getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		advance = getItem(position);
		convertView = inflater.inflate(R.layout.item_recharge_record, null);
		txtTime = (TextView) convertView.findViewById(R.id.recharge_record_time);
		txtCz = (TextView) convertView.findViewById(R.id.recharge_record_cz);
		txtJe = (TextView) convertView.findViewById(R.id.recharge_record_je);
		txtCzzt = (TextView) convertView.findViewById(R.id.recharge_record_czzt);
		txtCzlx = (TextView) convertView.findViewById(R.id.recharge_record_zflx);
		layout = (LinearLayout) convertView.findViewById(R.id.recharge_record_ly_cwyy);
		txtCwyy = (TextView) convertView.findViewById(R.id.recharge_record_cwyy);
		// The cleaned time loses its last two characters, so it must have at least two characters
		// or substring throws; for example, a 10-character value shows only its first 8.
		str = StringUtil.removeAnyTypeStr(advance.getCzsj());
		txtTime.setText(str.substring(0, str.length() - 2)); // 充值时间
		txtCz.setText("充值"); // 充值
		// The plus sign is joined to the amount before removeAnyTypeStr runs, so the cleaning
		// works on the whole signed string.
		txtJe.setText(StringUtil.removeAnyTypeStr("+" + advance.getCzje())); // 充值金额
		// 1:成功,0:失败,2:充值中
		if (advance.getCzzt().equals("1")) {
			txtCzzt.setText(Html.fromHtml("<font color=\"#005537\">充值成功</font>"));
		} else if (advance.getCzzt().equals("0")) {
			txtCzzt.setText(Html.fromHtml("<font color=\"#ff0000\">充值失败</font>"));
		} else if (advance.getCzzt().equals("2")) {
			txtCzzt.setText(Html.fromHtml("<font color=\"#0000ff\">充值中</font>"));
		}
		// Codes 1, 2 and 3 each map to one payment label; any other code leaves the view as
		// inflated.
		if (advance.getZflx().equals("1")) {
			txtCzlx.setText("翼支付充值");
		} else if (advance.getZflx().equals("2")) {
			txtCzlx.setText("通联充值");
		} else if (advance.getZflx().equals("3")) {
			txtCzlx.setText("银联充值");
		}
		// The error-reason area is made visible only for status "0"; for any other status it keeps
		// the visibility set in the layout.
		if (advance.getCzzt().equals("0")) {
			layout.setVisibility(View.VISIBLE);
			// If the cleaned reason is null or empty, a default message is shown; otherwise the
			// raw getCwyy value is shown, not the cleaned one.
			if (StringUtil.removeAnyTypeStr(advance.getCwyy()) == null ||StringUtil.removeAnyTypeStr(advance.getCwyy()).equals("")) {
				txtCwyy.setText("支付未成功");
			} else {
				txtCwyy.setText(advance.getCwyy());
			}
		}
		return convertView;
	}
}
