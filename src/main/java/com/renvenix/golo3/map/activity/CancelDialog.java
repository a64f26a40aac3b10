package com.renvenix.golo3.map.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * The rescue screens' two-button tip (dialog_cancel_emergency): a title, a message and two buttons
 * with a close button. The rescue screen uses the buttons to call for help or look at the
 * requests; the wait screen uses them to confirm or drop a cancellation. The views are there as
 * soon as the dialog is made, so the screen fills them before show().
 */
class CancelDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;
	private final Button okButton;
	private final Button cancelButton;
	private final Button closeButton;

	CancelDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancel_emergency);
		titleView = (TextView) findViewById(R.id.name);
		messageView = (TextView) findViewById(R.id.tips_text);
		okButton = (Button) findViewById(R.id.confirm_ok);
		cancelButton = (Button) findViewById(R.id.confirm_cancel);
		closeButton = (Button) findViewById(R.id.close);
	}

	TextView getTitleView() {
		return titleView;
	}

	TextView getMessageView() {
		return messageView;
	}

	TextView getTipsText() {
		return messageView;
	}

	/** The first button: call for help, or confirm. */
	Button getCallButton() {
		return okButton;
	}

	Button getConfirmButton() {
		return okButton;
	}

	/** The second button: look at the requests, or cancel. */
	Button getHelpButton() {
		return cancelButton;
	}

	Button getCancelButton() {
		return cancelButton;
	}

	Button getCloseButton() {
		return closeButton;
	}
}
