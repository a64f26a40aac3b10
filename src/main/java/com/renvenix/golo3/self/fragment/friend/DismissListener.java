package com.renvenix.golo3.self.fragment.friend;

import android.content.DialogInterface;

import com.renvenix.golo3.diag.RemoteDiagHelper;

/**
 * The remote diagnosis dialog is gone: the remote-diagnosis flag set before the role query is
 * cleared.
 */
class DismissListener implements DialogInterface.OnDismissListener {

	private final FriendBaseFragment fragment;

	DismissListener(FriendBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		RemoteDiagHelper.setRemoteDiag(false);
	}
}
