package com.renvenix.golo3.client;

import android.content.Context;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Date picker of the customer screens: year, month and day wheels; the picked date goes to the
 * listener as text.
 */
class DatePickDialog extends DatePickerDialog {

	DatePickDialog(Context context, OnDateSetListener listener) {
		super(context, listener);
	}
}
