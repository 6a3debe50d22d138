/*
 * Lists PolicyRecord statistics, one newly inflated item_statistics row per record. Each row has a
 * title, a count and a total. Every value goes through StringUtil.removeAnyTypeStr before it is
 * shown, and the labels for the count and total are set in code on each row.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.PolicyRecord;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

public class StatisticsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<PolicyRecord> list;
	private PolicyRecord policyRecord;
	private TextView statisticsFs;
	private TextView statisticsZe;
	private TextView statisticsXzmc;
	private TextView statisticsTxtFs;
	private TextView statisticsTxtZe;

	/**
	 * The list is kept as given; getCount and getItem read it directly, so it must not be null.
	 */
	public StatisticsAdapter(Context context, List<PolicyRecord> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public PolicyRecord getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The record is read before inflation; every call builds a new row and ignores convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		policyRecord = getItem(position);
		convertView = inflater.inflate(R.layout.item_statistics, null);
		statisticsXzmc = (TextView) convertView.findViewById(R.id.statistics_name);
		statisticsFs = (TextView) convertView.findViewById(R.id.statistics_fs);
		statisticsZe = (TextView) convertView.findViewById(R.id.statistics_ze);
		statisticsTxtFs = (TextView) convertView.findViewById(R.id.statistics_txt_fs);
		statisticsTxtZe = (TextView) convertView.findViewById(R.id.statistics_txt_ze);

		// These two views hold only labels; the values go into the separate statistics_txt_fs and
		// statistics_txt_ze views below.
		statisticsFs.setText("份数:");
		statisticsZe.setText("总额:");
		// getTjbdbt fills the title, getTjbdsl sits beside the count label and getTjbdzj sits
		// beside the total label.
		statisticsXzmc.setText(StringUtil.removeAnyTypeStr(policyRecord.getTjbdbt()));
		statisticsTxtFs.setText(StringUtil.removeAnyTypeStr(policyRecord.getTjbdsl()));
		statisticsTxtZe.setText(StringUtil.removeAnyTypeStr(policyRecord.getTjbdzj()));
		return convertView;
	}
}
