/*
 * Span that routes a tap on its text to an OnClickListener and controls the underline, which is on
 * unless the two-argument constructor turns it off.
 */
package com.renvenix.golo3.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的片段：点击交给 listener，可选是否显示下划线
 */
public class ClickAble extends ClickableSpan {

	private final View.OnClickListener listener;
	private final boolean underline;

	public ClickAble(View.OnClickListener listener) {
		this(listener, true);
	}

	public ClickAble(View.OnClickListener listener, boolean underline) {
		this.listener = listener;
		this.underline = underline;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The superclass applies the link colour and underline first, and the call after it
		// overrides only the underline.
		super.updateDrawState(ds);
		ds.setUnderlineText(underline);
	}
}
