/*
 * Opens the stranger/friend detail screen for the ranked user, using the id, nickname and
 * thumbnail of the RankInfo captured when the listener was built, for either of the two ranking
 * fragments.
 */
package com.renvenix.golo3.map.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.message.MessageTool;

/** A tap on the head picture of the user's own ranking row opens that user's details. */
class HeadClickListener implements View.OnClickListener {

	private final android.support.v4.app.Fragment fragment;
	private final RankInfo rankInfo;

	HeadClickListener(CarRankingFragment fragment, RankInfo rankInfo) {
		this.fragment = fragment;
		this.rankInfo = rankInfo;
	}

	HeadClickListener(RecordGroupRankFragment fragment, RankInfo rankInfo) {
		this.fragment = fragment;
		this.rankInfo = rankInfo;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		// A detached fragment has no activity to start from, and a row without a user id is
		// ignored instead of opening an empty detail.
		if (context == null || rankInfo == null || rankInfo.getUser_id() == null) {
			return;
		}
		MessageTool.StartStrangerFriendDetail(context, rankInfo.getUser_id(), rankInfo.getNick_name(),
				rankInfo.getThumb());
	}
}
