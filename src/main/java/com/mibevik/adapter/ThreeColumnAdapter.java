/*
 * Base adapter for lists whose rows show three text fields from R.layout.stream_item; subclasses
 * only supply columns(item). getView trims each text and shows null as empty, and refresh swaps in
 * a whole new list and redraws.
 */
package com.mibevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.ArrayList;

/**
 * 三列列表（故障码、数据流）：每行三段文字，由子类从条目取出
 */
public abstract class ThreeColumnAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<T> list = new ArrayList<T>();

	public ThreeColumnAdapter(ArrayList<T> list, Context context) {
		this.context = context;
		// A null list becomes an empty one so getCount never meets null; a non-null list is kept
		// as passed, so changes made to it outside show up after a redraw.
		this.list = list == null ? new ArrayList<T>() : list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public void refresh(ArrayList<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with no parent, so the layout attributes on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.stream_item, null);
			vh.one = (TextView) convertView.findViewById(R.id.oneText);
			vh.two = (TextView) convertView.findViewById(R.id.twoText);
			vh.three = (TextView) convertView.findViewById(R.id.threeText);
			// The holder goes in the tag so recycled rows skip the three findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// columns must return at least three entries; only the first three are shown, each passed
		// through text().
		String[] columns = columns(list.get(position));
		vh.one.setText(text(columns[0]));
		vh.two.setText(text(columns[1]));
		vh.three.setText(text(columns[2]));
		return convertView;
	}

	/** the row's three texts */
	protected abstract String[] columns(T item);

	class ViewHolder {
		TextView one;
		TextView two;
		TextView three;
	}
}
