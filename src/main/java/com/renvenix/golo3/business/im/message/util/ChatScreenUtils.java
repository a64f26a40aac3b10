package com.renvenix.golo3.business.im.message.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;

/**
 * Small helpers of the chat screens: storing a picked chat background and closing the keyboard.
 */
public class ChatScreenUtils {

	/** Writes the bitmap to the file as JPEG (the chat background). */
	public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
		com.renvenix.golo3.business.im.message.utils.ChatMediaUtils.saveBitmap(file, bitmap);
	}

	/** Closes the soft keyboard opened for the given view. */
	public static void hideSoftInput(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
