/*
 * Feeds InsuranceItem options to a list, one name per row, using the platform simple_list_item_1
 * layout. A null list becomes an empty one, so getCount returns 0 instead of throwing.
 */
package com.renvenix.golo3.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险项目的下拉选项列表：每行显示一个选项名称
 */
public class InsuranceOptionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InsuranceItem> list;

	public InsuranceOptionAdapter(Context context, List<InsuranceItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<InsuranceItem>() : list;
	}

	/**
	 * The caller's list itself is kept, and the view redraws at once.
	 */
	public void setList(List<InsuranceItem> list) {
		this.list = list == null ? new ArrayList<InsuranceItem>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InsuranceItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not the items' own ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are inflated only when none is recycled; text1 is that layout's text view.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(list.get(position).getName());
		return convertView;
	}
}
