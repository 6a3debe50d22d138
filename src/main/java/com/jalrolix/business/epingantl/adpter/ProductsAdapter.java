/*
 * Shows a list of Product rows. Each getView call inflates a new listitem row, fills three text
 * views from the product at that position, and wires the row's share area to call the registered
 * OnShareClickedListener with that position. A listener must be set through
 * setOnShareClickedListener before any share area is tapped, because onClick calls it directly.
 * Each getView call overwrites the row views and the current product, which are kept in fields.
 */
package com.jalrolix.business.epingantl.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Product;

import java.util.List;

public class ProductsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Product> list;
	private Product mProduct;
	private TextView premium;
	private TextView sum_insured;
	private TextView listitem_info;
	private TextView img;
	private RelativeLayout relativeLayout;
	
	/**
	 * The list is kept as given, not copied, and getCount and getItem read it on every call.
	 */
	public ProductsAdapter(Context context, List<Product> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position itself serves as the id, so ids follow list order rather than product identity.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed convertView is not reused; the two
		// lint warnings about this are suppressed above.
		convertView = inflater.inflate(R.layout.listitem, null);
		sum_insured = (TextView) convertView
				.findViewById(R.id.sum_insured);
		premium = (TextView) convertView.findViewById(R.id.premium);
		listitem_info = (TextView) convertView.findViewById(R.id.listitem_info);
		relativeLayout = (RelativeLayout) convertView.findViewById(R.id.share);
		// The anonymous listener captures the final position, so a tap reports the index this row
		// was bound to.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareClickedListener.onShareClicked(position);
			}
		});
		
		mProduct = list.get(position);

		// The label text is joined to the getBe value; the price line adds a label before the
		// getJyjg value and a currency unit after it.
		sum_insured.setText("保额:" + mProduct.getBe() );
		premium.setText("价格:" + mProduct.getJyjg() + " 元");
		listitem_info.setText(mProduct.getXzmc());
		
		return convertView;
	}
	/**
	 * 分享点击事件的封装
	 */
	private OnShareClickedListener onShareClickedListener;
	public OnShareClickedListener getOnShareClickedListener() {
		return onShareClickedListener;
	}

	public void setOnShareClickedListener(
			OnShareClickedListener onShareClickedListener) {
		this.onShareClickedListener = onShareClickedListener;
	}

	/**
	 * 分享接口
	 *
	 */
	public interface OnShareClickedListener{
		/**
		 * Receives the adapter position of the row whose share area was tapped, so the caller can
		 * look up the product with getItem(position).
		 */
		public void onShareClicked(int position);
	}
}
