package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The turning wheel shown beside a message while it is being sent.
 */
public class GoloProgress extends ProgressBar {

	public GoloProgress(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public GoloProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public GoloProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIndeterminate(true);
	}
}
