/*
 * Opens the member detail screen for the TripInfo this row was bound with, passing its user id,
 * nick name and face URL; a row with no info or no user id ignores the click.
 */
package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.interfaces.map.model.TripInfo;
import com.renvenix.golo3.message.MessageTool;

/** A member's head picture in a car group's report opens that member's details. */
class UserHeadClickListener implements View.OnClickListener {

	private final TripReportFragment.TripInfoAdapter adapter;
	private final TripInfo info;

	UserHeadClickListener(TripReportFragment.TripInfoAdapter adapter, TripInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info == null || info.getUser_id() == null) {
			return;
		}
		// The face URL goes in as null when the info has no face object, so a member without a
		// picture still opens.
		MessageTool.StartStrangerFriendDetail(v.getContext(), info.getUser_id(), info.getNick_name(),
				info.getUserFace() != null ? info.getUserFace().getFace_url() : null);
	}
}
