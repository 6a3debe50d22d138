/*
 * Base list adapter that keeps its rows in one ArrayList and answers count, item and id from it,
 * so subclasses supply only getView using the shared inflater.
 */
package com.jalrolix.business.epingantl.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	private final List<T> list = new ArrayList<>();

	public MyBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy. Neither this nor add notifies the view, so callers call
	 * notifyDataSetChanged after a change.
	 */
	public List<T> getList() {
		return list;
	}

	public void add(T t) {
		list.add(t);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
