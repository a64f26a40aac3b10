/*
 * Lists a car group's circle entries, each with a head image loaded from its URL over a default
 * picture, plus a name and an optional description. setData copies the given list, so only a later
 * setData changes what is shown. The screen drives the image loader through resume, pause and
 * release, and pause also stops any attached voice player.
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
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a car group's circle: head, name and words of each; a manager may remove them
 * (setManager). Voice entries play through the VoicePlayer set.
 */
public class CarGroupShareAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private List<GroupMember> members = new ArrayList<GroupMember>();
	private boolean manager;
	private VoicePlayer voicePlayer;

	public CarGroupShareAdapter(Context context, List<GroupMember> members) {
		this.context = context;
		this.bitmapLoader = new FinalBitmap(context);
		setData(members);
	}

	public void setData(List<GroupMember> members) {
		// Copies the list, so edits to the caller's list don't reach the rows; null becomes an
		// empty list.
		this.members = members == null ? new ArrayList<GroupMember>() : new ArrayList<GroupMember>(members);
		notifyDataSetChanged();
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	public boolean isManager() {
		return manager;
	}

	public void setVoicePlayer(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	/**
	 * Exposes the loader so the screen can share it, for example for other images on the same
	 * page.
	 */
	public FinalBitmap getBitmapLoader() {
		return bitmapLoader;
	}

	public void resume() {
		bitmapLoader.onResume();
	}

	/**
	 * Pausing holds image loading and stops any playing voice; the voice player may be unset, so
	 * it is null-checked.
	 */
	public void pause() {
		bitmapLoader.onPause();
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	/**
	 * Only the image loader is destroyed here; the voice player is left to its owner.
	 */
	public void release() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aamsg_list_my_group_item, parent, false);
		}
		GroupMember member = members.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.contact_item_image);
		// The default head is set first so that a recycled row never shows the previous entry's
		// image while the new one loads.
		head.setImageResource(R.drawable.group_default_head);
		if (!StringUtils.isEmpty(member.getGroup_url())) {
			bitmapLoader.display(head, member.getGroup_url());
		}
		// The room id stands in for an empty group name, and a non-empty description goes on a
		// second line, for example "name\ndescription".
		String name = StringUtils.isEmpty(member.getGroup_name()) ? member.getRoomId() : member.getGroup_name();
		((TextView) convertView.findViewById(R.id.contact_item_name)).setText(
				StringUtils.isEmpty(member.getDes()) ? name : name + "\n" + member.getDes());
		return convertView;
	}
}
