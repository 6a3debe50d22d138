/*
 * Binds MyMessager items to message rows, reusing recycled rows through a HolderView kept in the
 * view tag, so findViewById runs only when a row is first inflated. Each bind sets the title and
 * text, shows the delete CheckBox only for visible items, restores its checked state and picks an
 * open or closed mail icon from the read flag. Ticking the box writes straight into the item, so
 * the item list, not the views, keeps the selection.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.MyMessager;

public class MassageManageAdapter extends MyBaseAdapter<MyMessager> {

	public MassageManageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A null convertView means no row can be reused: one is inflated, its four views are
		// cached in a new holder, and the holder is stored as the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.item_message, null);
			holderView.title = (TextView) convertView
					.findViewById(R.id.message_title);
			holderView.isreader = (ImageView) convertView
					.findViewById(R.id.isreader);
			holderView.massger = (TextView) convertView
					.findViewById(R.id.message);
			holderView.isCheck = (CheckBox) convertView
					.findViewById(R.id.delete_checkbox);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		MyMessager message = getItem(position);

		holderView.title.setText(message.getTitle());
		holderView.massger.setText(message.getMassage());
		if (message.isVisible()) {
			holderView.isCheck.setVisibility(View.VISIBLE);
		} else {
			holderView.isCheck.setVisibility(View.GONE);
		}
		// A recycled row still holds the listener of its previous position; it is removed before
		// the state is restored, so setChecked does not write into that other item.
		holderView.isCheck.setOnCheckedChangeListener(null);
		holderView.isCheck.setChecked(message.isCheck());
		
		holderView.isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position is the one captured at this bind; the listener is replaced on each
				// bind, so a recycled row always writes into its current item.
				getItem(position).setIsCheck(isChecked);
			}
		});
		

		if (message.isreader()) {
			holderView.isreader.setImageResource(R.drawable.mail_open_b);
		} else {
			holderView.isreader.setImageResource(R.drawable.mail_close_b);
		}

		return convertView;
	}

	/**
	 * Caches one row's four child views so rebinding a recycled row avoids repeated findViewById
	 * lookups.
	 */
	private class HolderView {
		private CheckBox isCheck;
		private TextView title;
		private ImageView isreader;
		private TextView massger;
	}
}
