package com.renvenix.golo3.cargroup;

/**
 * Extras the car-group and square screens pass to the user-info screen.
 */
public class CarGroupConstants {

	/** 0 hides the title bar's right text, 1 shows it */
	public static final String INTENT_KEY_RIGHT_TXT_SHOW_OR_HIDE = "INTENT_KEY_RIGHT_TXT_SHOW_OR_HIDE";
	/** the user shown */
	public static final String INTENT_KEY_FRIEND_ID = "INTENT_KEY_FRIEND_ID";
	/** where the screen was opened from (0: a square post) */
	public static final String SKIP_TYPE_KEY = "SKIP_TYPE_KEY";
}
