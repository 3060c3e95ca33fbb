/*
 * Base for list adapters that hold their rows in one List. getCount, getItem and getItemId all
 * read that list, and the framework's three-argument getView is forwarded to the two-argument
 * getView that each subclass implements.
 */
package com.mibelix.coesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只实现getView(int, View)
 */
public abstract class BaseItemAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List data = new ArrayList();

	public BaseItemAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 替换数据（分页时调用方每次传同一个已追加的列表）；more为true表示后续页
	 */
	public void setData(List list, boolean more) {
		// Keeps the caller's list reference rather than copying it, so items the caller appends
		// later count toward getCount at once; this method does not notify the attached view
		// itself.
		this.data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever rows are inserted ahead of this
		// one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is dropped, so subclasses inflate their rows without it.
		return getView(position, convertView);
	}

	public abstract View getView(int position, View convertView);
}
