/*
 * Shows a head picture that fills the frame, with a small status mark laid over its lower right
 * corner. Every constructor calls init, which builds both views once. Callers then set the head
 * through getHead and show, hide or clear the mark through the status methods.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A head picture with a small status mark (online, role...) in its lower right corner.
 */
public class DiversifyImageView extends FrameLayout {

	private ImageView head;
	private ImageView status;

	public DiversifyImageView(Context context) {
		super(context);
		init(context);
	}

	public DiversifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DiversifyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		head = new ImageView(context);
		head.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		status = new ImageView(context);
		status.setVisibility(View.GONE);
		// Added after the head, so the mark is drawn on top of it.
		addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));
	}

	public ImageView getHead() {
		return head;
	}

	public void setStatusImageResource(int resId) {
		status.setImageResource(resId);
		status.setVisibility(View.VISIBLE);
	}

	public void setStatusGone() {
		status.setVisibility(View.GONE);
	}

	/**
	 * Unlike setStatusGone, this also drops the mark's drawable.
	 */
	public void clearStatusImage() {
		status.setImageDrawable(null);
		status.setVisibility(View.GONE);
	}

	public void resetStatus() {
		clearStatusImage();
		head.setImageDrawable(null);
	}
}
