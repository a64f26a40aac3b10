/*
 * Shows the group square's groups in the shared group row: a head image loaded from the group's
 * URL over a default picture, and the group name or, when that is empty, the room id. The list
 * belongs to the caller and is read live. The screen must pair resumeLoading, pauseLoading and
 * release with its own lifecycle so image loading follows it.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * The groups of the group square: head and name (the group id when it has none). The list is the
 * caller's, shown as it changes.
 */
public class GroupAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list itself; adding to it and refreshing the adapter shows the new groups.
	 */
	private final List<GroupMember> groups;
	private final FinalBitmap bitmapLoader;

	public GroupAdapter(Context context, List<GroupMember> groups) {
		this.context = context;
		this.groups = groups;
		this.bitmapLoader = new FinalBitmap(context);
	}

	public void resumeLoading() {
		bitmapLoader.onResume();
	}

	public void pauseLoading() {
		bitmapLoader.onPause();
	}

	public void release() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aamsg_list_my_group_item, parent, false);
			// The layout must contain this check view, or this line throws; it is hidden once per
			// new row, and recycled rows keep it hidden.
			convertView.findViewById(R.id.multiplayer_single_check).setVisibility(View.GONE);
		}
		GroupMember group = groups.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.contact_item_image);
		// Reset to the default head first so that a reused row drops its old image; the loader
		// then replaces it only when a URL exists.
		head.setImageResource(R.drawable.group_default_head);
		if (!StringUtils.isEmpty(group.getGroup_url())) {
			bitmapLoader.display(head, group.getGroup_url());
		}
		TextView name = (TextView) convertView.findViewById(R.id.contact_item_name);
		// The room id fills in for a missing or empty name.
		name.setText(StringUtils.isEmpty(group.getGroup_name()) ? group.getRoomId() : group.getGroup_name());
		return convertView;
	}
}
