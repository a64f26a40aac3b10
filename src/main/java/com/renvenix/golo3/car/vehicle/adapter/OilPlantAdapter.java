/*
 * Lists gasoline grade labels from a string array, one padded, vertically centred TextView per
 * entry.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.tools.WindowUtils;

/**
 * 汽油标号列表
 */
public class OilPlantAdapter extends BaseAdapter {
	private String[] oilTypes;
	private Context mcontext;

	public OilPlantAdapter(Context context, String[] oilTypes) {
		this.mcontext = context;
		this.oilTypes = oilTypes;
	}

	public int getCount() {
		// A null array counts as zero rows.
		return oilTypes == null ? 0 : oilTypes.length;
	}

	public Object getItem(int position) {
		return oilTypes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, since every row is the same kind of TextView; only a
		// new one gets gravity and padding.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mcontext);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f),
					WindowUtils.dip2px(10f));
		}
		textView.setText(oilTypes[position]);
		return textView;
	}
}
