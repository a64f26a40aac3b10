package com.renvenix.golo3.setting.activity;

/**
 * Reads an amount out of a logic event's arguments: the first number, or the first text that is
 * a number; -1 when there is none.
 */
final class TransferAmounts {

	private TransferAmounts() {
	}

	static float firstAmount(Object... args) {
		if (args == null) {
			return -1;
		}
		for (Object a : args) {
			if (a instanceof Number) {
				return ((Number) a).floatValue();
			}
			if (a instanceof String) {
				try {
					return Float.parseFloat((String) a);
				} catch (NumberFormatException e) {
					// not the amount
				}
			}
		}
		return -1;
	}

	static String firstText(Object... args) {
		if (args != null) {
			for (Object a : args) {
				if (a instanceof String && TransferAmounts.firstAmount(a) < 0) {
					return (String) a;
				}
			}
		}
		return null;
	}
}
