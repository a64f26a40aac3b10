/*
 * Display-only transformation for text fields: each letter a to z is shown as the A to Z letter at
 * the same index, while the stored text keeps its original case.
 */
package com.renvenix.golo3.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
