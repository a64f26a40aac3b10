/*
 * Builds a rounded white dialog holding a centred column: an optional picture, a message and one
 * full-width button. The button dismisses the dialog and then passes the stored event to
 * SuggestedDialog.DialogListener.onSumit. A close without the button reaches onClose through the
 * overridden cancel(), and onCancel is never called here. init() resets the picture, texts and
 * event, so one instance can be refilled for another tip.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip with a picture, a message and one button; the button hands its event to the listener (onSumit), closing
 * the dialog hands onClose.
 */
public class TipDialog extends Dialog {

	private final SuggestedDialog.DialogListener listener;
	private final int style;
	private final ImageView imageView;
	private final TextView messageView;
	private final Button button;
	/**
	 * Code handed to onSumit: 0 after construction and after init(), otherwise the last value from
	 * setConfirmButton.
	 */
	private int event;

	public TipDialog(Context context, int style, SuggestedDialog.DialogListener listener) {
		super(context);
		this.style = style;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Centres the picture, which keeps its own width, above the full-width message and button.
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));
		root.setPadding(pad, pad, pad, pad);
		imageView = new ImageView(context);
		imageView.setVisibility(View.GONE);
		root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(Color.BLACK);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		button = new Button(context);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs; dismiss() bypasses cancel(), so a press
				// never also reports onClose.
				dismiss();
				if (TipDialog.this.listener != null) {
					TipDialog.this.listener.onSumit(event);
				}
			}
		});
		root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public int getStyle() {
		return style;
	}

	/** Clears picture, message and button before the tip is filled again. */
	public void init() {
		// Hides the picture without clearing it; setImage replaces it and shows it again.
		imageView.setVisibility(View.GONE);
		messageView.setText("");
		button.setText("");
		event = 0;
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
		imageView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String text) {
		messageView.setText(text);
	}

	/**
	 * Changes only the label; the event stays as setConfirmButton or init left it.
	 */
	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setButtonBackground(int resId) {
		button.setBackgroundResource(resId);
	}

	/** The button's text and the event it hands to the listener. */
	public void setConfirmButton(int textId, int event) {
		// Replaces any text set earlier with setButtonText.
		button.setText(textId);
		this.event = event;
	}

	@Override
	public void cancel() {
		if (listener != null) {
			listener.onClose();
		}
		super.cancel();
	}
}
