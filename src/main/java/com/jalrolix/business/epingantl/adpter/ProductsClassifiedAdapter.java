/*
 * Shows one button per ProductType, labelled with getBxlxmc. Tapping a button stores that type in
 * the static Config.productType and then starts BxcpActivity, passing the type's getBxlxbh as a
 * String extra named "id". Each getView call inflates a new row.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jalrolix.business.epingantl.activity.BxcpActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.helper.Config;

import java.util.List;

public class ProductsClassifiedAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ProductType> list;
	private ProductType productType;
	private Intent intent;
	private Button textView;

	/**
	 * The context field is assigned before LayoutInflater.from reads it; the other order would
	 * pass null.
	 */
	public ProductsClassifiedAdapter(Context contex, List<ProductType> list) {
		this.context = contex;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public ProductType getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		productType = getItem(position);
		convertView = inflater.inflate(R.layout.item_classified, null);
		textView = (Button) convertView.findViewById(R.id.item_classified);
		textView.setText(productType.getBxlxmc());
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared static value is replaced on every tap and written before the activity
				// starts, so it already holds the tapped type when BxcpActivity is launched.
				Config.productType = list.get(position);
				intent = new Intent(context, BxcpActivity.class);
				// Joining with an empty string turns getBxlxbh into a String, so the extra is
				// stored as a String whatever type that getter returns.
				intent.putExtra("id", "" + Config.productType.getBxlxbh());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
