/*
 * Binds Tc items to item_tucao rows using a view holder. On first inflation, getView looks up the
 * three text views once and stores them as the row's tag. A recycled row gets them back through
 * getTag. The inflater and getItem are inherited from MyBaseAdapter.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.Tc;

public class TcAdapter extends MyBaseAdapter<Tc> {

	public TcAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null ;
		// Only a row that is not being recycled is inflated and searched, which keeps findViewById
		// off the scroll path.
		if(convertView == null ){
			holderView = new HolderView() ;
			convertView = inflater.inflate(R.layout.item_tucao,null);
			holderView.title = (TextView) convertView.findViewById(R.id.title) ;
			holderView.massger = (TextView) convertView.findViewById(R.id.message);
			holderView.isReply = (TextView) convertView.findViewById(R.id.isReply);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		// All three texts are set on every call, so a recycled row shows no text from its previous
		// item.
		Tc tc = getItem(position) ;
		holderView.title.setText(tc.getTitle());
		holderView.massger.setText(tc.getMessage());
		holderView.isReply.setText(tc.getIsReply());
		return convertView;
	}

	/**
	 * Caches one row's three views; it lives in that row's tag for as long as the row exists.
	 */
	private class HolderView{
		private TextView title ;
		private TextView massger ;
		private TextView isReply ;
	}
	
}
