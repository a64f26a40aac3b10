/*
 * Shows the seller's customer groups as plain text rows built in code, and reports a tap on a
 * group, with its position, to the listener. setData swaps the list and redraws. release drops the
 * listener, so later taps do nothing.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.business.client.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's customer groups by name; a tap on a group goes to the ClientItemListener.
 */
public class ClientGroupAdapter extends BaseAdapter {

	private final Context context;
	private List<ClientGroupEnty> groups;
	private ClientItemListener<ClientGroupEnty> listener;

	public ClientGroupAdapter(Context context, List<ClientGroupEnty> groups, ClientItemListener<ClientGroupEnty> listener) {
		this.context = context;
		// A null list is read as empty, here and in setData.
		this.groups = groups != null ? groups : new ArrayList<ClientGroupEnty>();
		this.listener = listener;
	}

	public void setData(List<ClientGroupEnty> groups) {
		this.groups = groups != null ? groups : new ArrayList<ClientGroupEnty>();
		notifyDataSetChanged();
	}

	/** Drops the listener; the adapter is not used afterwards. */
	public void release() {
		listener = null;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public ClientGroupEnty getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView nameView;
		// A recycled TextView keeps the padding and text size it was made with; a new one gets 14
		// dp padding and 16 sp text.
		if (convertView instanceof TextView) {
			nameView = (TextView) convertView;
		} else {
			nameView = new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
			nameView.setPadding(pad, pad, pad, pad);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		final ClientGroupEnty group = groups.get(position);
		nameView.setText(group.getGroup_name());
		// Bound on every draw because it captures this row's group and position; listener is read
		// at tap time, so after release taps are ignored.
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(group, position);
				}
			}
		});
		return nameView;
	}
}
