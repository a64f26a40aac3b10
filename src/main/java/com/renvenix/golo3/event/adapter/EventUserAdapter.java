/*
 * Fills rows from the event_user_item layout, one per user in the list given to setData. Each row
 * shows the nick name and, through the picture loader, the thumbnail of the user's face. A null
 * list becomes empty, so the counts and lookups always work on a list.
 */
package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who joined an event: face picture and nick name of each.
 */
public class EventUserAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	private List<EventUserInfo> users = new ArrayList<EventUserInfo>();

	public EventUserAdapter(Context context, FinalBitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	public void setData(List<EventUserInfo> users) {
		// The caller's list is held as it is. Changes to it show after the next
		// notifyDataSetChanged.
		this.users = users == null ? new ArrayList<EventUserInfo>() : users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_user_item, parent, false);
		}
		EventUserInfo user = users.get(position);
		((TextView) convertView.findViewById(R.id.event_user_name)).setText(user.getNick_name());
		// With no loader no picture is set, and a recycled row keeps its previous face.
		if (bitmap != null) {
			bitmap.display((ImageView) convertView.findViewById(R.id.event_user_face),
					user.getUserFace() == null ? null : user.getUserFace().getThumb_url());
		}
		return convertView;
	}
}
