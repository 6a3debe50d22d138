/*
 * Lists expired policies, inflating item_pass_policy for every row and showing the title, insured
 * person's or policyholder's name, policy number, shxsj date and phone. The details button picks
 * the child or general details screen from zjlx and passes the Policy as a Serializable under
 * "object". The call button dials the cleaned yddh, or shows a toast when it is empty. refresh
 * swaps in a new backing list and redraws.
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

public class PassPolicyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Policy> list; 
    private Context context;
    /**
     * These view and Policy fields are overwritten by every getView call; the click handlers
     * re-read list.get(position) so each acts on its own row.
     */
    private TextView txtName,txtBillsId,txtTime,txtPhone,textView,txtInsurer;
    private Button btnDetail,btnCall;
    private Intent intent;
    private Policy policy;
    private String billsId;
	
	public PassPolicyAdapter(Context context,List<Policy> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Keeps the caller's list object as given and asks the list view to redraw every row.
	 */
	public void refresh(List<Policy> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Policy getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		policy = list.get(position);
		billsId = policy.getBdbh();
		convertView = inflater.inflate(R.layout.item_pass_policy, null);
		
		textView = (TextView) convertView.findViewById(R.id.txt_policy_name);
		textView.setText(StringUtil.removeAnyTypeStr(policy.getBdbt()));
		
		txtName = (TextView) convertView.findViewById(R.id.txt_insure_name);
		// A row titled "少儿平安险" shows the cbrxm name, and any other title shows the tbrxm name.
		if(textView.getText().equals("少儿平安险")){
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getCbrxm()));
		}else{
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getTbrxm()));
		}
		
		txtBillsId = (TextView) convertView.findViewById(R.id.txt_policy_number);
		txtBillsId.setText(StringUtil.removeAnyTypeStr(billsId));
		txtTime = (TextView) convertView.findViewById(R.id.txt_invalid_time);
		// The cleaned shxsj keeps its first 10 characters when longer. For example,
		// "2020-01-31 12:00:00" shows as "2020-01-31"; a missing value shows as empty text.
		String shxsj = StringUtil.removeAnyTypeStr(policy.getShxsj());
		txtTime.setText(shxsj.length() > 10 ? shxsj.substring(0, 10) : shxsj);
		txtPhone = (TextView) convertView.findViewById(R.id.txt_phone);
		txtPhone.setText(StringUtil.removeAnyTypeStr(policy.getYddh()));
		
		// The call button is always wired, and the phone check happens at click time, so empty
		// numbers get a toast instead of being hidden.
		btnCall = (Button) convertView.findViewById(R.id.btn_phone_call);
		
		btnDetail = (Button) convertView.findViewById(R.id.btn_xiagqing);
		btnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// zjlx "9" selects ChildPolicyInfoActivity and any other value selects
				// PolicyDetailsInfoActivity, the same rule as BillsListAdapter; zjlx must be
				// non-null.
				if(list.get(position).getZjlx().equals("9")){
					intent = new Intent(context,ChildPolicyInfoActivity.class);
				}else{
					intent = new Intent(context,PolicyDetailsInfoActivity.class);
				}
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("object", list.get(position));
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Policy policy = list.get(position);
				String phone = StringUtil.removeAnyTypeStr(policy.getYddh());
				// An empty cleaned number shows the "号码为空,不可拨打!" toast (number empty, cannot
				// dial), and any other number is handed to Helper.call.
				if(!phone.equals("")){
					Helper.call(context, StringUtil.removeAnyTypeStr(phone));
				}else{
					Toast.makeText(context, "号码为空,不可拨打!", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		return convertView;
	}

}
