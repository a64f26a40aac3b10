/*
 * Builds styled text by passing the color, size in sp, text and keywords to
 * NetworkUtils.highlightText.
 */
package com.renvenix.golo3.tools;

import android.text.SpannableStringBuilder;

/**
 * 文字中关键字的颜色和字号
 */
public class SpanUtils {

	public static SpannableStringBuilder buildSpan(int color, int sizeSp, String text, String... keys) {
		return NetworkUtils.highlightText(color, sizeSp, text, keys);
	}
}
