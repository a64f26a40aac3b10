/*
 * Adapter that draws each HonorItem into the platform two-line row, with the name in text1 and the
 * time in text2. Items are supplied only through setData, which swaps the list, turns null into an
 * empty list and redraws.
 */
package com.renvenix.golo3.self.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.im.mine.model.HonorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the honors page (a member's, a technician's or a car group's, by query type "1", "2"
 * or "3"): each honor's name, and the day it was won under it.
 */
public class HonorAdapter extends BaseAdapter {

	private final Context context;
	private final String queryType;
	/**
	 * Starts empty, so getCount is 0 until the first setData call.
	 */
	private List<HonorItem> items = new ArrayList<HonorItem>();

	public HonorAdapter(Context context, String queryType) {
		this.context = context;
		this.queryType = queryType;
	}

	/**
	 * The given list is kept as it is, not copied; later changes to it show on the next redraw.
	 */
	public void setData(List<HonorItem> items) {
		this.items = items == null ? new ArrayList<HonorItem>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_2 supplies both text1 and text2, which are read below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		HonorItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getTime());
		return convertView;
	}
}
