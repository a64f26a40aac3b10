/*
 * Shows each track friend as one line with its user id in the platform's simple_list_item_1
 * layout, reusing rows through convertView.
 */
package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;

import java.util.List;

/**
 * Rows of the friends that may see my track. The list is kept by reference: the screen changes
 * it and calls notifyDataSetChanged.
 */
public class AddCarGroupNoticeAdapter extends BaseAdapter {

	private final Context context;
	private final List<FriendEntity> items;

	public AddCarGroupNoticeAdapter(Context context, List<FriendEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no item.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it shifts when an earlier friend is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the text view, so only its text is rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getUserId());
		return convertView;
	}
}
