package com.renvenix.golo3.car.vehicle.callback;

import android.app.Dialog;

/**
 * The one dialog a vehicle-configuration screen has open about a config download (at most one at a
 * time); the screen that showed it dismisses and clears it when it goes away.
 */
public class DialogHolder {

	public static Dialog dialog;
}
