/*
 * Adapter showing each TraceRecord as one line in simple_list_item_1, with the record's id as its
 * text. The list comes from the constructor or setData, and setData redraws.
 */
package com.renvenix.golo3.self.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the trade records: each record by its order number (its detail opens on a tap).
 */
public class TraceAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Never null, because both the constructor and setData replace null with an empty list.
	 */
	private List<TraceRecord> items;

	public TraceAdapter(Context context, List<TraceRecord> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<TraceRecord>() : items;
	}

	public void setData(List<TraceRecord> items) {
		this.items = items == null ? new ArrayList<TraceRecord>() : items;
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
			// Inflated only when nothing is recycled; text1 is set on every bind so a reused row
			// shows its new record.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getId());
		return convertView;
	}
}
