/*
 * Binds Zr items to item_bxzr rows, reusing convertView when one is passed. Each row sets name and
 * amount text, with null shown as empty. The description view is shown only when getSm is
 * non-empty, except for three names that keep it visible. A final step clears the description text
 * whenever getSm is empty.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.Zr;

public class Zradapter extends MyBaseAdapter<Zr> {

	public Zradapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every view is set again for the item the row shows now.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bxzr, null);
		}
		TextView zr = (TextView) convertView.findViewById(R.id.mc);
		TextView je = (TextView) convertView.findViewById(R.id.je);
		TextView ms = (TextView) convertView.findViewById(R.id.ms);

		Zr z = getItem(position);
		// Visibility is set in both branches, because a recycled row may still carry the last
		// item's state.
		if (!TextUtils.isEmpty(z.getSm())) {
			ms.setVisibility(View.VISIBLE);
			ms.setText(z.getSm());
		} else {
			ms.setVisibility(View.GONE);
		}
		// A null value becomes empty text, so a recycled row keeps no old value.
		if (z.getZemc() != null) {
			zr.setText(z.getZemc());
		} else {
			zr.setText("");
		}
		if (z.getJe() != null) {
			je.setText(z.getJe());
		} else {
			je.setText("");
		}

		// The literal is the receiver of equalsIgnoreCase, so a null getZemc yields false instead
		// of throwing; a match with an empty getSm keeps the view visible but blank.
		if ("少儿重大疾病".equalsIgnoreCase(z.getZemc()) && TextUtils.isEmpty(z.getSm())) {
			ms.setVisibility(View.VISIBLE);
			ms.setText("");
		}

		if ("意外伤害身故/残疾".equalsIgnoreCase(z.getZemc()) && "20万元".equalsIgnoreCase(z.getJe()) && TextUtils.isEmpty(z.getSm())) {
			ms.setVisibility(View.VISIBLE);
			ms.setText("");
		}
		// This name blanks the text whatever getSm holds; for example, with getSm "x" the view is
		// first filled with "x" and then cleared here.
		if("一年定期寿险(疾病/意外身故)".equalsIgnoreCase(z.getZemc())){
			ms.setVisibility(View.VISIBLE);
			ms.setText("");
		}
		// Clears the text whenever getSm is empty and leaves the visibility chosen above
		// unchanged.
		if(TextUtils.isEmpty(z.getSm())){
			ms.setText("");
		}
		return convertView;
	}

}
