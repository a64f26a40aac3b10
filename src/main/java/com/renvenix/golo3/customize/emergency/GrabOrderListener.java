/*
 * Button handler for the confirm dialog shown after a grab succeeds on the map screen. Both
 * buttons dismiss the dialog, and the positive one then opens the dialer through Dial.open with
 * the stored phone number.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.DialogInterface;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * 地图上抢单成功提示：“立即联系”打开拨号（有客户电话时填入），另一按钮关闭提示
 */
class GrabOrderListener implements ConfirmDialog2.ConfirmListener {

	private final CustomizeEmergencyMapActivity activity;
	private final String tel;

	GrabOrderListener(CustomizeEmergencyMapActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void PositiveButtonClick(DialogInterface dialog) {
		dialog.dismiss();
		Dial.open(activity, tel);
	}

	@Override
	public void NegativeButtonClick(DialogInterface dialog) {
		dialog.dismiss();
	}
}
