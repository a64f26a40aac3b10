/*
 * Fills a list of car-group notices using the platform's two-line row. The first line joins the
 * writer's nickname, the group name and the formatted creation time, and the second line shows the
 * notice text. The adapter reads the list it was given without copying it, so the caller's changes
 * show after a refresh. A voice player may be attached; pause stops it and release frees it, and
 * both do nothing when no player was set.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupBulletinData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The notices of the user's car groups: who wrote it in which group and when, and the text. The
 * screen's voice player is stopped and let go with the list.
 */
public class CarGroupBulletinAdapter extends BaseAdapter {

	private final Context context;
	private final List<CarGroupBulletinData> bulletins;
	private boolean editable;
	private VoicePlayer voicePlayer;
	/**
	 * One formatter per adapter, used only inside getView; it renders create_time as
	 * minutes-precision local time.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	public CarGroupBulletinAdapter(Context context, List<CarGroupBulletinData> bulletins) {
		this.context = context;
		this.bulletins = bulletins;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}

	/** Plays the voice notices. */
	public void setVoicePlayer(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	/** The list left the screen: a playing voice stops. */
	public void pause() {
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	/** The list is closed: the player lets go. */
	public void release() {
		if (voicePlayer != null) {
			voicePlayer.release();
		}
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows, which also keeps getItem from being reached with it.
		return bulletins == null ? 0 : bulletins.size();
	}

	@Override
	public CarGroupBulletinData getItem(int position) {
		return bulletins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the platform layout, so the row has only text1 (header) and text2 (content).
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CarGroupBulletinData bulletin = getItem(position);
		// The header skips empty parts and adds a separator only between two present parts:
		// nickname and group give "nick · group", and a missing nickname leaves just the group
		// name with no leading dot.
		StringBuilder head = new StringBuilder();
		if (!TextUtils.isEmpty(bulletin.getNickName())) {
			head.append(bulletin.getNickName());
		}
		if (!TextUtils.isEmpty(bulletin.getGroup_name())) {
			head.append(head.length() > 0 ? " · " : "").append(bulletin.getGroup_name());
		}
		// A null, zero or negative time is left out; any positive value is read by Date as
		// milliseconds since the epoch.
		if (bulletin.getCreate_time() != null && bulletin.getCreate_time() > 0) {
			head.append(head.length() > 0 ? "  " : "").append(format.format(new Date(bulletin.getCreate_time())));
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(head.toString());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bulletin.getContent());
		return convertView;
	}
}
