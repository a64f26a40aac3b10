/*
 * Shows blacklisted users, each with a name and a remove button; the adapter never removes anyone
 * itself but posts the user to the screen's Handler, and setItems swaps in a list and redraws.
 */
package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the blacklist: the user and a "remove" button, which sends MSG_REMOVE with the user to
 * the screen's handler.
 */
public class BlackListAdapter extends BaseAdapter {

	/** Handler message: take msg.obj (a FriendEntity) off the blacklist. */
	public static final int MSG_REMOVE = 1;

	private final Context context;
	private final Handler handler;
	private List<FriendEntity> items;

	public BlackListAdapter(Context context, List<FriendEntity> items, Handler handler) {
		this.context = context;
		this.handler = handler;
		// A null list becomes an empty one, so getCount and getView never see null.
		this.items = items == null ? new ArrayList<FriendEntity>() : items;
	}

	public List<FriendEntity> getItems() {
		return items;
	}

	public void setItems(List<FriendEntity> items) {
		this.items = items == null ? new ArrayList<FriendEntity>() : items;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_black_list_item, parent, false);
		}
		// Final so the click listener below captures this row's user.
		final FriendEntity friend = items.get(position);
		((TextView) convertView.findViewById(R.id.black_list_name)).setText(TextUtils.isEmpty(friend.getNickName()) ? friend.getUserId() : friend.getNickName());
		Button remove = (Button) convertView.findViewById(R.id.black_list_remove);
		// A new listener is set on each bind, replacing the one from the row's earlier position,
		// so a recycled row never posts the wrong user.
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a handler the button does nothing.
				if (handler != null) {
					handler.obtainMessage(MSG_REMOVE, friend).sendToTarget();
				}
			}
		});
		return convertView;
	}
}
