/*
 * Thin forwards to NetworkUtils: distance text from a meter value, and one-color highlighting of
 * keywords in text.
 */
package com.renvenix.golo3.tools;

import android.text.SpannableStringBuilder;

/**
 * 距离格式化、文字高亮
 */
public class FormatUtils {

	public static String formatDistance(String meters) {
		return NetworkUtils.formatDistance(meters);
	}

	public static SpannableStringBuilder highlight(int color, String text, String... keys) {
		return NetworkUtils.highlightText(color, text, keys);
	}
}
