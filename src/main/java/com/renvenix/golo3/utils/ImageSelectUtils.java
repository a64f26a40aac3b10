/*
 * Forwards an image-pick request to ImagePicker, raising a maximum count of 0 to 1 before passing
 * it on.
 */
package com.renvenix.golo3.utils;

import android.support.v4.app.Fragment;

/**
 * 选图（即 ImagePicker.pickImage）
 */
public class ImageSelectUtils {

	public static void selectImage(Fragment fragment, int requestCode, int type, int maxNum) {
		ImagePicker.pickImage(fragment, requestCode, type, maxNum == 0 ? 1 : maxNum);
	}
}
