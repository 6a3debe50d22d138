/*
 * List adapter that fills one freshly inflated row per position from a list of string maps.
 * Parallel arrays pair each map key with a view id, and TextViews tagged "stateId" and "stateName"
 * get a status label and colour afterwards.
 */
package com.jalrolix.enterprise.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {
	private String[] flag;//TextView对应的标识符
    private int[] ItemIDs;//TextView的ID
    private int layoutID;//布局文件的ID
    private LayoutInflater mInflater;
    private List<Map<String,String>> list; 
	/**
	 * flag and ItemIDs are parallel: flag[i] is the map key shown in view ItemIDs[i], so ItemIDs
	 * must be at least as long as flag.
	 */
	public MySimpleAdapter(Context context, List<Map<String,String>> list, int layoutID, String[] flag, int[] ItemIDs) {
		super();
		mInflater=LayoutInflater.from(context);
		this.list=list;
		this.layoutID=layoutID;
		this.flag=flag;
		this.ItemIDs=ItemIDs;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Held as fields, so they keep the views found by the most recent row that had them.
	 */
	private TextView _stateId,_stateName;
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Inflates a new row every call, without reusing convertView.
		View view = mInflater.inflate(layoutID, null);
		 for (int i = 0; i < flag.length; i++) {
			 // Ids that do not resolve to a TextView are skipped. A key missing from the row's map
			 // sets null text.
			 if (view.findViewById(ItemIDs[i]) instanceof TextView) {
					TextView textView = (TextView) view.findViewById(ItemIDs[i]);
					textView.setText(list.get(position).get(flag[i]));
					if (StringUtil.removeNull(textView.getTag()).equals("stateId")){
						_stateId=textView;
					}
					if (StringUtil.removeNull(textView.getTag()).equals("stateName")){
						_stateName=textView;
					}
				 }
			
		 }
		 // Runs after every row is filled, so it reads the id text just set.
		 setStateColor(_stateId,_stateName);
		return view;
	}
	
	public void addListener(View view){
		
	}
	/**
	 * State "1" is shown green, "2" blue, and "3" or any other non-empty id red. An empty id, or a
	 * row without both state views, leaves stateName unchanged.
	 */
	public void setStateColor(TextView stateId,TextView stateName){
		if (stateId != null && stateName != null && stateId.getText() != null && !"".equals(stateId.getText().toString())){
			String id = stateId.getText().toString();
			if(id.equals("1")){
				stateName.setText("已处理");
				stateName.setTextColor(Color.GREEN);
			}else if(id.equals("2")){
				stateName.setText("待处理");
				stateName.setTextColor(Color.BLUE);
			}else if(id.equals("3")){
				stateName.setText("未处理");
				stateName.setTextColor(Color.RED);
			}else{
				stateName.setText("未处理");
				stateName.setTextColor(Color.RED);
			}
		}
	}
}
