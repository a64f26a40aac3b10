package com.renvenix.golo3.map.fragment;

/**
 * Runs on the task executor when the user's own ranking row carries a red packet: the packet id
 * is noted on the fragment and its state goes to the handler, which shows or hides the "get"
 * button.
 */
class HongbaoOpenCallback implements Runnable {

	private final CarRankingFragment fragment;
	private final String hongbaoId;
	private final int state;

	HongbaoOpenCallback(CarRankingFragment fragment, String hongbaoId, int state) {
		this.fragment = fragment;
		this.hongbaoId = hongbaoId;
		this.state = state;
	}

	@Override
	public void run() {
		fragment.hongbaoId = hongbaoId;
		fragment.handler.obtainMessage(RankHandler.MSG_STATE, state, 0).sendToTarget();
	}
}
