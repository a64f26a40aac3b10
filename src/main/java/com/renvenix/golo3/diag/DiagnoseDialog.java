/*
 * Builds in code a rounded white dialog with a centred title and two equal buttons labelled by
 * setButtons, and maps each ending to DialogListener. The first button reports onSumit(0) and the
 * second reports onCancel. A close without a button, such as the back key, reports onClose through
 * the overridden cancel(). Both buttons dismiss before they notify.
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
 * Asks a technician for a diagnosis: the first button (onSumit(0)) contacts them by chat, the second (onCancel)
 * calls them and books a remote diagnosis; closing hands onClose.
 */
public class DiagnoseDialog extends Dialog {

	/** The answers of the dialog. */
	public interface DialogListener {
		void onSumit(int position);

		void onCancel();

		void onClose();
	}

	private final DialogListener listener;
	private final TextView titleView;
	private final Button firstButton;
	private final Button secondButton;

	public DiagnoseDialog(Context context, DialogListener listener) {
		super(context);
		this.listener = listener;
		// Requested before setContentView, as Android requires; drops the platform title bar so
		// titleView is the only title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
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
		// Starts with no text; setButtons must be called, or both buttons show empty.
		firstButton = new Button(context);
		firstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs; dismiss() bypasses cancel(), so a button
				// press never also reports onClose.
				dismiss();
				if (DiagnoseDialog.this.listener != null) {
					// Always 0: this dialog has no setter for the first button's code.
					DiagnoseDialog.this.listener.onSumit(0);
				}
			}
		});
		secondButton = new Button(context);
		secondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (DiagnoseDialog.this.listener != null) {
					DiagnoseDialog.this.listener.onCancel();
				}
			}
		});
		buttons.addView(firstButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(secondButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setButtons(CharSequence first, CharSequence second) {
		firstButton.setText(first);
		secondButton.setText(second);
	}

	@Override
	public void cancel() {
		if (listener != null) {
			listener.onClose();
		}
		super.cancel();
	}
}
