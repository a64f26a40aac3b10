package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.track.TrackMessageCenter;

/** The request to share a position went to the friend; a failed one says so. */
class ShareRequestCallback implements TrackMessageCenter.Callback {

	private final FindOnRoadFragment fragment;

	ShareRequestCallback(FindOnRoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChatSendCallback(boolean success, String errorMsg) {
		if (!success && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.send_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
