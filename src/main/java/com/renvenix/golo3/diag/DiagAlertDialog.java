/*
 * Builds in code a rounded white dialog with a centred title above two equal buttons, and routes
 * each way of closing it to an OnDialogClickListener. Cancel reports onCancel and submit reports
 * onSumit with the type stored by setSubmitText. Both buttons notify the listener first and then
 * dismiss. A back-key close goes through the overridden cancel() and reports onClose instead.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 诊断提示框：标题、取消按钮和提交按钮。Submit passes the type given with setSubmitText to
 * OnDialogClickListener.onSumit, cancel calls onCancel; either closes the dialog. The texts are
 * set after show(), as the callers do.
 */
public class DiagAlertDialog extends Dialog {

	/**
	 * Callback target for the three endings; may be null, and then every press only closes the
	 * dialog.
	 */
	public interface OnDialogClickListener {
		void onSumit(int type);

		void onCancel();

		/** The dialog was closed without a button (back key). */
		void onClose();
	}

	private final OnDialogClickListener listener;
	/**
	 * Code handed to onSumit; 0 until setSubmitText changes it, and nothing resets it between
	 * shows.
	 */
	private int submitType = 0;
	private final TextView titleView;
	private final Button cancelButton;
	private final Button submitButton;

	public DiagAlertDialog(Context context, OnDialogClickListener listener) {
		super(context);
		this.listener = listener;
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are dp converted to pixels: at density 2.0 the padding is 32 px, the corner radius
		// 12 px and the minimum width 560 px.
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, pad);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DiagAlertDialog.this.listener != null) {
					DiagAlertDialog.this.listener.onCancel();
				}
				// dismiss() does not go through cancel(), so a button press never also reports
				// onClose.
				dismiss();
			}
		});
		submitButton = new Button(context);
		submitButton.setText(android.R.string.ok);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DiagAlertDialog.this.listener != null) {
					DiagAlertDialog.this.listener.onSumit(submitType);
				}
				dismiss();
			}
		});
		// Zero width with weight 1 on both buttons splits the row into equal halves, whatever the
		// texts are.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			// Removes the default window frame so only the rounded white background is drawn and
			// its corners show.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// With outside touches ignored, a close without a button, such as the back key, reaches
		// the listener only through cancel().
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void cancel() {
		if (listener != null) {
			listener.onClose();
		}
		super.cancel();
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setCancelText(int textId) {
		cancelButton.setText(textId);
	}

	/** type is what onSumit receives when the submit button is pressed. */
	public void setSubmitText(int textId, int type) {
		submitButton.setText(textId);
		submitType = type;
	}
}
