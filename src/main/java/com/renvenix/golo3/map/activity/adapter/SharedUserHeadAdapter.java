package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.GoloApplication;

import java.util.ArrayList;
import java.util.List;

import message.model.SharedTrackUserInfo;

/**
 * The heads of the friends who share their car's track with the user, in a strip over the map
 * (across the screen in portrait, down its side in landscape). Pictures are loaded only while the
 * strip is started; a stopped strip (map hidden or switching track) shows the default head.
 */
public class SharedUserHeadAdapter extends BaseAdapter {

	private final Context context;
	private final boolean landscape;
	private final int size;
	private final List<SharedTrackUserInfo> users = new ArrayList<SharedTrackUserInfo>();
	private boolean started = true;

	public SharedUserHeadAdapter(Context context, boolean landscape, int screenWidth, int screenHeight) {
		this.context = context;
		this.landscape = landscape;
		this.size = landscape ? (screenWidth - screenWidth / 36) / 6 - screenWidth / 36 : screenWidth / 7;
	}

	public void setData(List<SharedTrackUserInfo> list) {
		users.clear();
		if (list != null) {
			users.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void start() {
		started = true;
		notifyDataSetChanged();
	}

	public void stop() {
		started = false;
	}

	/** The strip is done with: no more pictures and no heads. */
	public void release() {
		stop();
		setData(null);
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
		ImageView head = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		head.setLayoutParams(new AbsListView.LayoutParams(size, size));
		head.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String face = users.get(position).getFaceUrl();
		if (started && !StringUtils.isEmpty(face)) {
			GoloApplication.getImageLoader().display(head, face);
		} else {
			head.setImageResource(R.drawable.square_default_head);
		}
		return head;
	}
}
