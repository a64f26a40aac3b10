package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.interfaces.map.model.RankInfo;

/** "Get the red packet" on the user's own ranking row: the packet of that ranking is opened. */
class HongbaoButtonListener implements View.OnClickListener {

	private final CarRankingFragment fragment;
	private final RankInfo rankInfo;

	HongbaoButtonListener(CarRankingFragment fragment, RankInfo rankInfo) {
		this.fragment = fragment;
		this.rankInfo = rankInfo;
	}

	@Override
	public void onClick(View v) {
		fragment.onHongbaoClick(rankInfo, rankInfo.getNick_name());
	}
}
