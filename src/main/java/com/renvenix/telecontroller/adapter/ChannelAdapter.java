/*
 * Feeds a ListView from a list of ChannelItem, reusing one inflated row layout; a row shows the
 * icon and title, or is blank for type -1. A null list gives an empty view.
 */
package com.renvenix.telecontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.model.ChannelItem;

import java.util.List;

/** The remote's setting menu: icon and title per row; a type -1 row is an empty divider. */
public class ChannelAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChannelItem> items;

	public ChannelAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tc_channel_item, parent, false);
		}
		ChannelItem item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.tc_item_icon);
		TextView title = (TextView) convertView.findViewById(R.id.tc_item_title);
		// Each branch sets both views, so a recycled row keeps nothing from the item it showed
		// before.
		if (item.getType() == -1) {
			// INVISIBLE rather than GONE keeps the divider row's icon space, so its height stays
			// close to the other rows.
			icon.setVisibility(View.INVISIBLE);
			title.setText("");
		} else {
			icon.setVisibility(View.VISIBLE);
			if (item.getIconRes() != 0) {
				icon.setImageResource(item.getIconRes());
			} else {
				// An icon resource of 0 clears any image left on a reused row.
				icon.setImageDrawable(null);
			}
			title.setText(item.getTitle());
		}
		return convertView;
	}
}
