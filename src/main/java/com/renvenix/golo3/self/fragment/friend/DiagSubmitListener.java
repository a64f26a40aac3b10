package com.renvenix.golo3.self.fragment.friend;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * The remote diagnosis dialog: "submit" asks for the remote session to start (the broadcast the
 * diagnosis side listens to); cancel and close do nothing more.
 */
class DiagSubmitListener implements ConfirmDialog2.DialogListener {

	private final FriendBaseFragment fragment;

	DiagSubmitListener(FriendBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSumit(int type) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().sendBroadcast(new Intent("askfor_remote_start"));
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
