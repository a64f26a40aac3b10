package com.renvenix.golo3.map.activity.adapter;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;

/** The user's own rescue requests on the rescue screen. */
public class MyEmergencyAdapter {

	/**
	 * An option on one of the user's rescue requests: 0 call the responder, 1 play its voice,
	 * 2 rate the responder, 3 and on the further order steps the screen offers.
	 */
	public interface OptionListener {
		void onEmergencyOption(int option, EmergencyMy data);
	}
}
