package com.renvenix.golo3.business.car.goloeye.logic;

import android.content.Context;

/**
 * The golo-eye items as the message service stores them (same table as the golo-eye screens).
 */
public class CarDataLogic extends com.renvenix.golo3.business.car.data.logic.CarDataLogic {

	private static CarDataLogic instance;

	private CarDataLogic(Context context) {
		super(context);
	}

	public static synchronized CarDataLogic getInstance(Context context) {
		if (instance == null)
			instance = new CarDataLogic(context);
		return instance;
	}
}
