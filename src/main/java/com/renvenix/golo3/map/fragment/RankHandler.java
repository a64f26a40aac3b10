package com.renvenix.golo3.map.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renvenix.golo3.view.LoadingDialog;

/**
 * UI-thread side of the ranking's red packet: MSG_OPEN (obj the packet id, arg1 0) asks for the
 * packet's page once the wait is over; MSG_STATE (arg1 the packet state) shows the "get" button
 * while the packet is still to be opened (state 0) and hides it once opened.
 */
class RankHandler extends Handler {

	static final int MSG_OPEN = 1;
	static final int MSG_STATE = 2;

	private final CarRankingFragment fragment;

	RankHandler(CarRankingFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
		case MSG_OPEN:
			LoadingDialog.dismiss(fragment.getActivity());
			fragment.requestHongbao(fragment.nickName, (String) msg.obj);
			break;
		case MSG_STATE:
			if (fragment.getRedButton != null) {
				fragment.getRedButton.setVisibility(msg.arg1 == 0 ? View.VISIBLE : View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
