/*
 * Shows a single text message from the dialog_hold layout, which setMessage replaces, in a dialog
 * that ignores touches outside it.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;

public class HoldDialog extends Dialog {

	private TextView message;

	 public HoldDialog(Context context) {
		super(context, R.style.dialog_normal_Dim);

		View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hold, null);
		this.message = (TextView) content.findViewById(R.id.hold_dialog_text);
		setContentView(content);
		// Back still cancels it, since setCancelable is left at its default.
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String string) {
		message.setText(string);
	}
}
