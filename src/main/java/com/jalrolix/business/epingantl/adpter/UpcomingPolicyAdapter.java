/*
 * Shows upcoming policies, one newly inflated item_upcoming_policy row per Policy. refresh swaps
 * in a new list and redraws. Each row shows the title, a name, the policy number, the expiry date
 * and the phone number. The detail button opens one of two activities, chosen by getZjlx, with the
 * whole Policy passed as a Serializable extra. The call button dials through Helper.call when the
 * cleaned phone number is not empty, and shows a toast otherwise.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.activity.ChildPolicyInfoActivity;
import com.jalrolix.business.epingantl.activity.PolicyDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

@SuppressWarnings("unused")
public class UpcomingPolicyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Policy> list;
	private TextView textView;
	private TextView txtName;
	private String billsId;
	private TextView txtBillsId;
	private TextView txtTime;
	private TextView txtPhone;
	private TextView txtInsurer;
	private Button btnCall;
	private Button btnDetail;
	private Policy policy;
	private Intent intent;

	public UpcomingPolicyAdapter(Context context, List<Policy> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference without copying it, then notifyDataSetChanged makes the view
	 * call getCount and getView again for the new data.
	 */
	public void refresh(List<Policy> policys) {
		this.list = policys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Policy getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		policy = list.get(position);
		// The policy number is read before inflation and shown after cleaning a few lines below.
		billsId = policy.getBdbh();
		convertView = inflater.inflate(R.layout.item_upcoming_policy, null);
		textView = (TextView) convertView.findViewById(R.id.txt_policy_name);
		textView.setText(StringUtil.removeAnyTypeStr(policy.getBdbt())); // 保单标题
		txtName = (TextView) convertView.findViewById(R.id.txt_insure_name);
		// When the shown title equals this one product name, the row shows getCbrxm; otherwise it
		// shows getTbrxm.
		if (textView.getText().equals("少儿平安险")) {
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getCbrxm()));
		} else {
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getTbrxm())); // 投保人姓名
		}
		txtBillsId = (TextView) convertView.findViewById(R.id.txt_policy_number);
		txtBillsId.setText(StringUtil.removeAnyTypeStr(billsId)); // 保单编号
		txtTime = (TextView) convertView.findViewById(R.id.txt_invalid_time);
		// Keeps the first 10 characters of the cleaned expiry time when longer. For example,
		// "2024-01-31 00:00:00" becomes "2024-01-31"; a missing value shows as empty text.
		String shxsj = StringUtil.removeAnyTypeStr(policy.getShxsj());
		txtTime.setText(shxsj.length() > 10 ? shxsj.substring(0, 10) : shxsj); // 失效时间
		txtPhone = (TextView) convertView.findViewById(R.id.txt_phone);
		txtPhone.setText(StringUtil.removeAnyTypeStr(policy.getYddh())); // 电话
		btnCall = (Button) convertView.findViewById(R.id.btn_phone_call);
		btnDetail = (Button) convertView.findViewById(R.id.btn_xiagqing);
		btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getZjlx "9" selects ChildPolicyInfoActivity and every other value selects
				// PolicyDetailsInfoActivity; getZjlx must not be null, since equals is called on
				// it.
				if (list.get(position).getZjlx().equals("9")) {
					intent = new Intent(context, ChildPolicyInfoActivity.class);
				} else {
					intent = new Intent(context, PolicyDetailsInfoActivity.class);
				}
				Bundle mBundle = new Bundle();
				// putSerializable requires Policy to be Serializable; both target activities get
				// it under the key "object".
				mBundle.putSerializable("object", list.get(position));
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is read from the list at tap time; an empty cleaned value shows a
				// toast instead of dialing.
				Policy po = list.get(position);
				String phone = StringUtil.removeAnyTypeStr(po.getYddh());
				if (!phone.equals("")) {
					Helper.call(context, StringUtil.removeAnyTypeStr(phone));
				} else {
					Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}
}
