/*
 * Lists friends as two-line rows in the platform's simple_list_item_2 layout. The first line joins
 * the user name and amount with two spaces, and the second shows when. The adapter keeps its own
 * copy of the friends, and the screen forwards pause, resume and release to its FinalBitmap.
 */
package com.renvenix.golo3.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends whose red packets can be stolen: name and amount, then when. Its FinalBitmap loads the
 * faces and follows the screen (pause, resume, release).
 */
public class RedPacketFriendsAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap finalBitmap;
	private final List<StolenInfo> stolenInfos = new ArrayList<StolenInfo>();

	/**
	 * The list is copied, so the caller's later changes are not shown; null starts empty.
	 */
	public RedPacketFriendsAdapter(Context context, List<StolenInfo> stolenInfos) {
		this.context = context;
		this.finalBitmap = new FinalBitmap(context);
		if (stolenInfos != null) {
			this.stolenInfos.addAll(stolenInfos);
		}
	}

	/**
	 * Lets the screen work with the same loader that this adapter created.
	 */
	public FinalBitmap getFinalBitmap() {
		return finalBitmap;
	}

	/** Shows these friends instead of the current ones. */
	public void updateData(List<StolenInfo> data) {
		stolenInfos.clear();
		if (data != null) {
			stolenInfos.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stolenInfos.size();
	}

	@Override
	public StolenInfo getItem(int position) {
		return stolenInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		StolenInfo info = getItem(position);
		// Null fields become empty text, so name "abc" with a null amount shows "abc  " on the
		// first line.
		String name = info.getUserName() == null ? "" : info.getUserName();
		String amount = info.getAmount() == null ? "" : info.getAmount();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name + "  " + amount);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getCreated() == null ? "" : info.getCreated());
		return convertView;
	}

	public void pause() {
		finalBitmap.onPause();
	}

	public void resume() {
		finalBitmap.onResume();
	}

	public void release() {
		finalBitmap.exitTasksEarly(true);
	}
}
