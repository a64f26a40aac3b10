package com.renvenix.golo3.car.connector.fragment;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys accepted for the box's Wi-Fi password: the printable ASCII characters but the space.
 */
class PswKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = new char[126 - 33 + 1];

	static {
		for (char c = 33; c <= 126; c++) {
			ACCEPTED[c - 33] = c;
		}
	}

	PswKeyListener(WiFiPswModifyFragment fragment) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}
}
