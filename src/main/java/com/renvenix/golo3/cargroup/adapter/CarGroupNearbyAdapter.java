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
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;

import java.util.List;

/**
 * The car groups near the user: each row shows the group's head and name.
 */
public class CarGroupNearbyAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	private final List<CarGroupNearbyData> results;

	public CarGroupNearbyAdapter(Context context, List<CarGroupNearbyData> results) {
		this.context = context;
		this.bitmap = new FinalBitmap(context);
		this.results = results;
	}

	/** Shows this list (the same list object as before, refilled, or a new one). */
	public void updateData(List<CarGroupNearbyData> data) {
		if (data != results && results != null) {
			results.clear();
			if (data != null) {
				results.addAll(data);
			}
		}
		notifyDataSetChanged();
	}

	/** The list is on screen again: images load again. */
	public void resume() {
		bitmap.onResume();
	}

	/** The list left the screen: images wait. */
	public void pause() {
		bitmap.onPause();
	}

	/** The list is closed: the image loader lets go of its images. */
	public void destroy() {
		bitmap.onDestroy();
		bitmap.exitTasksEarly(true);
	}

	@Override
	public int getCount() {
		return results == null ? 0 : results.size();
	}

	@Override
	public CarGroupNearbyData getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_group_item, null);
			// The search rows pick nothing: the check boxes and unread marks of the item stay hidden.
			for (int id : new int[]{R.id.check, R.id.group_single_check, R.id.multiplayer_single_check,
					R.id.new_msg_count, R.id.new_msg_remind}) {
				View v = convertView.findViewById(id);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			}
		}
		CarGroupNearbyData group = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.group_name);
		if (name != null) {
			name.setText(group.getName() == null || group.getName().length() == 0 ? group.getGroup_id() : group.getName());
		}
		ImageView head = (ImageView) convertView.findViewById(R.id.group_head_image);
		if (head != null) {
			head.setImageResource(R.drawable.group_face_bg);
		}
		return convertView;
	}
}
