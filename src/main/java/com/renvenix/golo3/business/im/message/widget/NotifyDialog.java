package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A notice with one confirm button (the forced log-out notice): the confirmation dialog without
 * its cancel button. Its button listener must dismiss it.
 */
public class NotifyDialog extends ConfirmDialog {

	public NotifyDialog(Context context) {
		super(context);
		getCancelButton().setVisibility(View.GONE);
	}

	public TextView getMessageText() {
		return getMessage();
	}
}
