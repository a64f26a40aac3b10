/*
 * Shows short toasts on the given context; show only forwards to showToast, so both names give the
 * same LENGTH_SHORT message.
 */
package com.renvenix.telecontroller.util.logging;

import android.content.Context;
import android.widget.Toast;

/** Short messages of the remote's screens. */
public class ToastUtil {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}
}
