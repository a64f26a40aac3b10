package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.RankInfo;

/**
 * Runs on the task executor for a red packet already opened (state 1): the owner's nickname and
 * the packet are noted on the fragment and the handler asks for the packet's page.
 */
class HongbaoTaskCallback implements Runnable {

	private final CarRankingFragment fragment;
	private final RankInfo info;
	private final String nickName;

	HongbaoTaskCallback(CarRankingFragment fragment, RankInfo info, String nickName) {
		this.fragment = fragment;
		this.info = info;
		this.nickName = nickName;
	}

	@Override
	public void run() {
		fragment.nickName = nickName;
		fragment.hongbaoId = info.getHongbaoId();
		fragment.handler.obtainMessage(RankHandler.MSG_OPEN, info.getHongbaoId()).sendToTarget();
	}
}
