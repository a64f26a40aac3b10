package com.renvenix.golo3.business.im.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the invitation and alert dialogs the message handling pops up over any screen: a
 * full-width column of views (built here in code), that neither the back key nor an outside
 * touch closes, so the callers' button listeners dismiss it.
 */
abstract class PopupNotifyDialog extends Dialog {

	private final LinearLayout content;
	private LinearLayout row;

	PopupNotifyDialog(Context context, int theme) {
		super(context, theme);
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = dp(16);
		content.setPadding(padding, padding, padding, padding);
		content.setBackgroundColor(0xFFFFFFFF);
		setContentView(content);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = metrics.widthPixels;
		getWindow().setAttributes(params);
	}

	final int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Starts a horizontal row: the views added next go side by side, until endRow. */
	final void startRow() {
		row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	final void endRow() {
		row = null;
	}

	private void add(View view) {
		if (row != null) {
			row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		} else {
			content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	final TextView text() {
		TextView view = new TextView(getContext());
		view.setTextColor(0xFF333333);
		view.setPadding(0, dp(4), 0, dp(4));
		add(view);
		return view;
	}

	final ImageView image(int sizeDp) {
		ImageView view = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp));
		if (row != null) {
			row.addView(view, params);
		} else {
			content.addView(view, params);
		}
		return view;
	}

	final Button button(int textRes) {
		Button view = new Button(getContext());
		view.setText(textRes);
		add(view);
		return view;
	}
}
