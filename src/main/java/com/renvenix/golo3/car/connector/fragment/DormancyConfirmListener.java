package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * The hint shown when a longer sleep time is picked was read: it closes; the title button sends
 * the choice.
 */
class DormancyConfirmListener implements ConfirmDialog2.ConfirmListener {

	private final WiFiDormancySettingFragment fragment;

	DormancyConfirmListener(WiFiDormancySettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void leftClick() {
		fragment.settingDialog.dismiss();
	}

	@Override
	public void rightClick() {
		fragment.settingDialog.dismiss();
	}
}
