/*
 * Limits typing in the Wi-Fi name field to the characters in ACCEPTED; the fragment passed in is
 * not kept.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys accepted for the box's Wi-Fi name: letters, digits, "-" and "_".
 */
class NameKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_"
			.toCharArray();

	NameKeyListener(WiFiPswModifyFragment fragment) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		// As a plain text class, the field gets the normal text keyboard.
		return InputType.TYPE_CLASS_TEXT;
	}
}
