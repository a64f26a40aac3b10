/*
 * Adds nothing to ClickAble; it only passes the listener and underline flag up.
 */
package com.renvenix.golo3.tools;

import android.view.View;

/**
 * 文字中的可点击链接，点击交给 listener
 */
public class LinkSpan extends ClickAble {

	public LinkSpan(View.OnClickListener listener, boolean underline) {
		super(listener, underline);
	}
}
