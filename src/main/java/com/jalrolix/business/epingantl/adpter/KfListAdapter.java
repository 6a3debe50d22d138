/*
 * Shows customers as rows built from item_listkf, with the Chinese name and mobile number, and
 * inflates a fresh row on each getView call. Clicks do not put the customer in the Intent: the
 * tapped Customers object is stored in the static Config.customers before the details or main
 * screen starts. The insure button also sets Config.index to 1, passes activityId "0" and finishes
 * both search screens through their static ac references.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.KfDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.KhcxActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.QueryResulOfKftActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

public class KfListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<Customers> list;
	private TextView txtName,txtPhonenum;
	private Button btnTouBao,btcal;
	private Context context;
	private Intent intent;
	private LinearLayout kf_linearLayout;
	/**
	 * Holds the customer bound last; click handlers read list.get(position) instead, because this
	 * field changes with every row.
	 */
	private Customers customers;
	
	public KfListAdapter(Context context,List<Customers> list){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Customers getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		customers = getItem(position);
		convertView = inflater.inflate(R.layout.item_listkf, null);
		txtName = (TextView) convertView.findViewById(R.id.txt_kh_name);
		txtName.setText(StringUtil.removeAnyTypeStr(customers.getZwxm()));
		txtPhonenum = (TextView) convertView.findViewById(R.id.txt_kh_phonenum);
		txtPhonenum.setText(StringUtil.removeAnyTypeStr(customers.getYddh()));
		
		btcal = (Button) convertView.findViewById(R.id.kh_call);
		
		// The call button is shown and wired only when the raw, uncleaned yddh is non-empty, which
		// needs getYddh() to be non-null; otherwise it keeps the visibility item_listkf gives it.
		if(customers.getYddh().length()>0 && !customers.getYddh().equals("")){
			btcal.setVisibility(View.VISIBLE);
			btcal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Helper.call(context, list.get(position).getYddh());
				}
			});
		}
		
		kf_linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
		kf_linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(context,KfDetailsInfoActivity.class);
				
				// KfDetailsInfoActivity gets its customer through the static Config.customers, so
				// the value must be set before startActivity.
				Config.customers = list.get(position);
				
				context.startActivity(intent);
			}
		});
		
		btnTouBao = (Button) convertView.findViewById(R.id.btn_lijitoubao);
		btnTouBao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				intent = new Intent(context,MainActivity.class);
				Config.customers = list.get(position);
				intent.putExtra("activityId", "0");
				Config.index = 1;
				context.startActivity(intent);
				// Both KhcxActivity.ac and QueryResulOfKftActivity.ac must be non-null here, or
				// finish() is called on null.
				KhcxActivity.ac.finish();
				QueryResulOfKftActivity.ac.finish();
			}
		});
		return convertView;
	}

}
