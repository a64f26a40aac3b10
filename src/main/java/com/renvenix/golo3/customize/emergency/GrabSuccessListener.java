/*
 * Same two-button handling as the map version, but owned by the list fragment: both buttons
 * dismiss the dialog, and the positive one also opens the dialer with the stored number.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.DialogInterface;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * 抢单成功提示：“立即联系”打开拨号（有客户电话时填入），另一按钮关闭提示
 */
class GrabSuccessListener implements ConfirmDialog2.ConfirmListener {

	private final CustomizeEmergencyFragment fragment;
	private final String tel;

	GrabSuccessListener(CustomizeEmergencyFragment fragment, String tel) {
		this.fragment = fragment;
		this.tel = tel;
	}

	@Override
	public void PositiveButtonClick(DialogInterface dialog) {
		dialog.dismiss();
		// The fragment may be detached when the button is pressed, and getActivity() then returns
		// null, so the dial step is skipped.
		if (fragment.getActivity() != null) {
			Dial.open(fragment.getActivity(), tel);
		}
	}

	@Override
	public void NegativeButtonClick(DialogInterface dialog) {
		dialog.dismiss();
	}
}
