/*
 * Binds a list of Policy records to order rows built from item_list, filling in title, name,
 * number, order time, phone and error reason. The bdzt status, read as an integer with empty
 * meaning 0, decides which of the pay, delete and update buttons and the error-reason block stay
 * visible. The details and pay buttons open another screen with the tapped Policy passed as a
 * Serializable under "object". Delete and update first ask for confirmation, then pass the order's
 * ywlsh or bdbh to the shared QueryResultActivity.ac instance and call delete() or
 * updateUnionPay().
 */
package com.jalrolix.business.epingantl.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.ChangBillStatusActivity;
import com.jalrolix.business.epingantl.activity.ChildPolicyInfoActivity;
import com.jalrolix.business.epingantl.activity.PolicyDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.QueryResultActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

public class BillsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept as the caller's object, not a copy; getCount and getItem read it directly, so it must
	 * be non-null before the list is shown.
	 */
	private List<Policy> list;
	private Context context;
	private Intent intent;
	/**
	 * Status of the row bound most recently; set to 0 when the cleaned bdzt is empty.
	 */
	private  int statu;
	/**
	 * These view and Policy fields are overwritten on every getView call, so they refer to the
	 * last row built; the click handlers therefore look the item up again through
	 * list.get(position) rather than using them.
	 */
	private TextView textView;
	private TextView txtBillsId;
	private TextView txtTime;
	private TextView txtName;
	private TextView txtPhone;
	private TextView txtInfo;
	private TextView txtBillzt;
	private  Button btnPay;
	private Button btnDel;
	private Button btnUpdate;
	private ImageView imageView;
	private Button btnDetail;
	private LinearLayout layout;
	private Policy policy;
	private String billsId;
	

	public BillsListAdapter(Context context,List<Policy> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Replaces the backing list and asks the attached list view to redraw every row.
	 */
	public void refresh(List<Policy> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Policy getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes when items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		policy = getItem(position);
		billsId = policy.getBdbh();
		
		// A new row is inflated on each call and convertView is not reused, so no visibility from
		// another row carries over; that is why the status branches below only hide or relabel and
		// never restore VISIBLE.
		convertView = inflater.inflate(R.layout.item_list, null);
		textView = (TextView) convertView.findViewById(R.id.txt_bxmc);
		textView.setText(StringUtil.removeAnyTypeStr(policy.getBdbt()));
		txtName = (TextView) convertView.findViewById(R.id.txt_name);
		// A row titled "少儿平安险" shows the cbrxm name, and every other title shows the tbrxm name;
		// the same rule appears in PassPolicyAdapter.
		if (textView.getText().equals("少儿平安险")) {
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getCbrxm()));
		} else {
			txtName.setText(StringUtil.removeAnyTypeStr(policy.getTbrxm()));
		}
		txtBillsId = (TextView) convertView.findViewById(R.id.txt_baodan);
		txtBillsId.setText(StringUtil.removeAnyTypeStr(billsId));
		txtTime = (TextView) convertView.findViewById(R.id.txt_toubaotime);
		txtTime.setText(StringUtil.removeAnyTypeStr(policy.getXdsj()));
		txtPhone = (TextView) convertView.findViewById(R.id.txt_phone_num);
		txtPhone.setText(StringUtil.removeAnyTypeStr(policy.getYddh()));
		txtBillzt = (TextView) convertView.findViewById(R.id.txt_ddzt);
		txtInfo = (TextView) convertView.findViewById(R.id.txt_cwyy);
		txtInfo.setText(StringUtil.removeAnyTypeStr(policy.getCwyy()));
		layout = (LinearLayout) convertView.findViewById(R.id.linear_cwyy);
		btnDel = (Button) convertView.findViewById(R.id.btn_del);
		btnUpdate = (Button) convertView.findViewById(R.id.btn_gxzt);
		// Empty bdzt counts as status 0; any other value must parse as an integer or
		// Integer.parseInt throws NumberFormatException.
		if (StringUtil.removeAnyTypeStr(policy.getBdzt()).equals("")) {
			statu = 0;
		} else {
			statu = Integer.parseInt(StringUtil.removeAnyTypeStr(policy
					.getBdzt()));
		}
		btnPay = (Button) convertView.findViewById(R.id.btn_ljfk);
		// Status values other than 0, 1 and 2 leave every button and the error block as item_list
		// defines them.
		if (statu == 0) {// 待提交
			btnPay.setText("重新付款");
			btnDel.setText("删\t除");
			// For status 0, the update button appears only when the error reason is empty after
			// trimming; when a reason is present it is hidden.
			if (txtInfo.getText().toString().trim().equals("")
					&& txtInfo.getText().toString().trim().length() == 0) {
				btnUpdate.setText("更新状态");
				btnUpdate.setVisibility(View.VISIBLE);
			}else{
				btnUpdate.setVisibility(View.GONE);
			}
		} else if (statu == 1) {// 已出单
			btnPay.setVisibility(View.GONE);
			btnDel.setVisibility(View.GONE);
			btnUpdate.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		} else if (statu == 2) {// 无效单
			btnPay.setText("重新提交订单");
			btnDel.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		}

		btnDetail = (Button) convertView.findViewById(R.id.btn_xiagqing);

		btnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A zjlx of "9" opens ChildPolicyInfoActivity and any other value opens
				// PolicyDetailsInfoActivity; zjlx must be non-null here.
				if(list.get(position).getZjlx().equals("9")){
					intent = new Intent(context,ChildPolicyInfoActivity.class);
				}else{
					intent = new Intent(context,PolicyDetailsInfoActivity.class);
				}
				
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("object", list.get(position));
				System.out.println("业务流水号为:1"+list.get(position).getYwlsh());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});

		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChangBillStatusActivity.class);
				// The tapped position is stored in the static Config.position before the
				// status-change screen starts, while the Policy itself travels in the Intent.
				Config.position = position;
				Bundle mBundle = new Bundle();
				Policy policy = list.get(position);
				mBundle.putSerializable("object", policy);
				System.out.println("BillsListAdapter>>>>>>>>"+policy.getZflx());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}

		});
		
		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("position is ---" + position);
				System.out.println("getywlsh is ---"+list.get(position).getYwlsh());
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("确定要删除订单？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// delete() takes no argument, so the row's ywlsh is
										// assigned on the shared activity instance first;
										// QueryResultActivity.ac must be non-null when the user
										// confirms.
										QueryResultActivity.ac.ywlsh = list.get(position).getYwlsh();
										QueryResultActivity.ac.delete();
									}
								}).setNegativeButton("取消", null).show()
						.setCanceledOnTouchOutside(false);
			}
		});
		
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("确定更新订单付款状态？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same pattern as delete: the policy number goes into ddbh on the shared
						// instance before updateUnionPay() is called.
						QueryResultActivity.ac.ddbh = list.get(position).getBdbh();
						QueryResultActivity.ac.updateUnionPay();
					}
					
				}).setNegativeButton("取消", null).show().setCanceledOnTouchOutside(false);
			}
		});
		return convertView;
	}
}
