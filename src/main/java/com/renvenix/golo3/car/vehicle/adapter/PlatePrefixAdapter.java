/*
 * Grid adapter for choosing a plate prefix: each cell is inflated from select_plate_prefix_item,
 * and its area_txt shows one string from the array.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 车牌前缀（省份简称）选择格子。
 */
public class PlatePrefixAdapter extends BaseAdapter {
	private Context mcontext;
	private String[] prefixes;

	public PlatePrefixAdapter(Context context, String[] prefixes) {
		this.mcontext = context;
		this.prefixes = prefixes;
	}

	public int getCount() {
		// A null array gives an empty grid.
		return prefixes == null ? 0 : prefixes.length;
	}

	public Object getItem(int position) {
		return prefixes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new cell; a recycled one just gets new text.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.select_plate_prefix_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.area_txt);
		text.setText(prefixes[position]);
		return convertView;
	}
}
