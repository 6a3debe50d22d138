/*
 * Builds a tab indicator by inflating item_icon_text and filling its icon and label from resource
 * IDs.
 */
package com.jalrolix.enterprise.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;

/**
 * view工具类
 */
public class ViewUtil {
	
	/**
	 * text and drawable are resource IDs. The view is inflated without a parent, and toString
	 * drops any styling from the string resource.
	 */
	public static View prepareTabView(Context context, int text, int drawable) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_icon_text, null);

		ImageView iv = (ImageView) view.findViewById(R.id.item_icon);
		iv.setImageResource(drawable);

		TextView tv = (TextView) view.findViewById(R.id.item_text);
		tv.setText(context.getText(text).toString());

		return view;
	}
	
}
