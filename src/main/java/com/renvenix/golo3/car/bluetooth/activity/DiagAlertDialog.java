/*
 * Builds its layout in code, not from a resource: a white rounded panel holding a spinner and one
 * text line, in a window without a title; either setMessage overload fills the text.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进行中提示框：转圈和一行文字（如“正在配对”），不能用返回键取消。
 */
public class DiagAlertDialog extends Dialog {

	private final TextView messageView;

	public DiagAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sizes are given in dp and scaled by the screen density; at density 2 the padding is 32
		// px and the corner radius 12 px.
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(pad, 0, 0, 0);
		root.addView(messageView);
		setContentView(root);
		if (getWindow() != null) {
			// The window's own background is made transparent, so the rounded white panel shows as
			// the dialog's outline.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Neither the back key nor a touch outside closes it; the caller must dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(int textId) {
		messageView.setText(textId);
	}

	public void setMessage(CharSequence text) {
		messageView.setText(text);
	}

	public boolean isShow() {
		return isShowing();
	}
}
