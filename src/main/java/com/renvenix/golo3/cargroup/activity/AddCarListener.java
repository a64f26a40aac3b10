package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.TipDialog;
import com.velneria.activity.car.VehicleAddActivity;

/**
 * The add-car prompt: the right button opens the add-car screen, the left one closes the prompt.
 */
class AddCarListener implements ConfirmDialog2.Listener {

	private final MyCarGroupActivity activity;
	private final TipDialog dialog;

	AddCarListener(MyCarGroupActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(int which) {
		dialog.dismiss();
		if (which == ConfirmDialog2.BUTTON_RIGHT) {
			activity.startActivity(new Intent(activity, VehicleAddActivity.class));
		}
	}
}
