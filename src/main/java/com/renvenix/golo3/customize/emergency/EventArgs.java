package com.renvenix.golo3.customize.emergency;

/**
 * Reads the arguments EmergencyLogic fires with its events: "suc" or "fal" first, then the data
 * (or the failure message).
 */
final class EventArgs {

	private EventArgs() {
	}

	static boolean ok(Object... args) {
		return args != null && args.length > 0 && "suc".equals(args[0]);
	}

	static Object data(Object... args) {
		return args != null && args.length > 1 ? args[1] : null;
	}

	static String message(Object... args) {
		Object d = data(args);
		return d instanceof String ? (String) d : null;
	}
}
