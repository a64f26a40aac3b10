package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of member heads over a car-group track map (seven to a screen width): each cell shows
 * the member's head and name, and the member whose track is followed is marked. In popup mode
 * (the overflow list) the names are white on the dark popup. Heads load through the screen's own
 * image loader, which the screen pauses, resumes and releases with itself.
 */
public class UserIconAdapter extends BaseAdapter {

	private final Context context;
	private final int cellWidth;
	private final FinalBitmap bitmap;
	private List<NearbyUser> users = new ArrayList<NearbyUser>();
	private int selected = -1;
	private boolean popup = false;

	public UserIconAdapter(int screenWidth, int screenHeight, Context context) {
		this.context = context;
		this.cellWidth = screenWidth / 7;
		this.bitmap = new FinalBitmap(context);
	}

	public void setData(List<NearbyUser> users) {
		this.users = users == null ? new ArrayList<NearbyUser>() : users;
	}

	public void setUsers(List<NearbyUser> users) {
		setData(users);
	}

	/** The followed member's position, or -1 for none. */
	public void setSelected(int index) {
		selected = index;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		setSelected(index);
	}

	public void setPopupMode(boolean popup) {
		this.popup = popup;
		notifyDataSetChanged();
	}

	public void setPopup(boolean popup) {
		setPopupMode(popup);
	}

	public void pauseLoading() {
		bitmap.onPause();
	}

	public void pause() {
		pauseLoading();
	}

	public void resumeLoading() {
		bitmap.onResume();
	}

	public void resume() {
		resumeLoading();
	}

	/** Stops the loads still running; the list is dropped. */
	public void release() {
		bitmap.exitTasksEarly(true);
		users = new ArrayList<NearbyUser>();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public NearbyUser getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new Holder();
			holder.head = new ImageView(context);
			holder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = cellWidth * 4 / 5;
			cell.addView(holder.head, new LinearLayout.LayoutParams(size, size));
			holder.name = new TextView(context);
			holder.name.setSingleLine(true);
			holder.name.setGravity(Gravity.CENTER);
			cell.addView(holder.name, new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (Holder) convertView.getTag();
		}
		NearbyUser user = users.get(position);
		String name = user.getNickName();
		if (name == null || name.length() == 0) {
			name = user.getUserName();
		}
		holder.name.setText(name);
		holder.name.setTextColor(context.getResources().getColor(popup ? R.color.white : R.color.black));
		holder.head.setImageResource(R.drawable.square_default_head);
		if (user.getFaceUrl() != null && user.getFaceUrl().length() > 0) {
			bitmap.display(holder.head, user.getFaceUrl());
		}
		convertView.setBackgroundColor(position == selected
				? context.getResources().getColor(R.color.drive_dark_green) : 0);
		return convertView;
	}

	private static class Holder {
		ImageView head;
		TextView name;
	}
}
