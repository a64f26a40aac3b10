package com.renvenix.telecontroller.views;

import android.view.View;
import android.widget.Button;

import com.renvenix.telecontroller.views.dialog.CreateDialog;

/** The dialog's "use now" switch: its look follows the choice (pressed before the flip). */
class GroupUseListener implements CreateDialog.OnUseClickListener {

	private final CarGroupListActivity activity;

	GroupUseListener(CarGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUse(View v) {
		boolean willUse = v.isSelected();
		v.setSelected(!willUse);
		if (v instanceof Button) {
			((Button) v).setText(willUse ? "立即使用" : "暂不使用");
		}
	}
}
