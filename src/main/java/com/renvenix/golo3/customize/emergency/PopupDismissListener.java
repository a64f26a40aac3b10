/*
 * Hides the personInfoLayout overlay whenever the order popup closes, including the dismiss call
 * made after a successful grab.
 */
package com.renvenix.golo3.customize.emergency;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 订单弹出框关闭时隐藏遮罩层
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final CustomizeEmergencyMapActivity activity;

	PopupDismissListener(CustomizeEmergencyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.personInfoLayout.setVisibility(View.GONE);
	}
}
