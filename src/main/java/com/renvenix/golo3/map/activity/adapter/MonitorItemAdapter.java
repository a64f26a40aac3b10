/*
 * Binds monitor items to grid cells and picks each cell's icon from the item's state string.
 * setData swaps the list without redrawing, so callers refresh the grid themselves afterwards.
 */
package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.DetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab's monitor panel items: the item's name under its icon, the open icon for state
 * "1", the closed icon for "0" and the not-supported icon for anything else.
 */
public class MonitorItemAdapter extends BaseAdapter {

	private final Context context;
	private List<? extends DetailItem> items = new ArrayList<DetailItem>();

	public MonitorItemAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<? extends DetailItem> items) {
		// A null list becomes an empty one, so getCount never reads null.
		this.items = items != null ? items : new ArrayList<DetailItem>();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.map_monitor_grid_item, parent, false);
		}
		DetailItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.monitor_item_name)).setText(item.getName());
		int icon;
		// Calling equals on the literal means a null state counts as unknown and gets the
		// not-supported icon.
		if ("1".equals(item.getState())) {
			icon = item.getOpenIcon();
		} else if ("0".equals(item.getState())) {
			icon = item.getCloseIcon();
		} else {
			icon = item.getNoSupIcon();
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.monitor_item_icon);
		// An icon id of 0 clears the picture, so a recycled cell does not keep an earlier item's
		// icon.
		if (icon != 0) {
			image.setImageResource(icon);
		} else {
			image.setImageDrawable(null);
		}
		return convertView;
	}
}
