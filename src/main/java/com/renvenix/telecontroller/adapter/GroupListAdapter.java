/*
 * Binds each GroupItem to a recycled row with a header, a name line, a member count and a default
 * mark. Which rows open a section comes from each item's header type; the adapter does not compute
 * it. A null list gives an empty view.
 */
package com.renvenix.telecontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.model.GroupItem;

import java.util.List;

/**
 * The radio's channels: the "created" / "joined" header above the first of each kind, then the
 * talk number and remark, the member count, and a mark on the default channel.
 */
public class GroupListAdapter extends BaseAdapter {

	private final Context context;
	private final List<GroupItem> items;

	public GroupListAdapter(Context context, List<GroupItem> items) {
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
		// The position is the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tc_group_item, parent, false);
		}
		GroupItem item = items.get(position);
		TextView header = (TextView) convertView.findViewById(R.id.tc_group_header);
		// Every branch sets the header's visibility, so a recycled row never shows an old header;
		// any type other than 1 or 2 hides it.
		if (item.getHeaderType() == 1) {
			header.setVisibility(View.VISIBLE);
			header.setText("我创建的频道");
		} else if (item.getHeaderType() == 2) {
			header.setVisibility(View.VISIBLE);
			header.setText("我加入的频道");
		} else {
			header.setVisibility(View.GONE);
		}
		// The remark is added after two spaces only when it is non-empty; talk name 1234 with
		// remark home gives "1234  home".
		String name = item.getTalkName();
		if (item.getRemark() != null && item.getRemark().length() > 0) {
			name = name + "  " + item.getRemark();
		}
		((TextView) convertView.findViewById(R.id.tc_group_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tc_group_members)).setText(item.getUserNum() + "人");
		((TextView) convertView.findViewById(R.id.tc_group_default)).setText(item.isDefault() ? "默认" : "");
		return convertView;
	}
}
