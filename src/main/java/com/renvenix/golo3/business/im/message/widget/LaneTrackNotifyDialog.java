/*
 * Builds a track invitation dialog in code through the PopupNotifyDialog helpers: a row with the
 * head picture and name, the content line, then a row with the refuse and open buttons. Callers
 * fill the views and set both button listeners, which have to dismiss it, because the base makes
 * it uncancelable.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Invitation to a friend's shared track: who (head, name), what (content), refuse or open it.
 */
public class LaneTrackNotifyDialog extends PopupNotifyDialog {

	private final ImageView headImage;
	private final TextView nameText;
	private final TextView contentText;
	private final Button refuseButton;
	private final Button openButton;

	public LaneTrackNotifyDialog(Context context, int theme) {
		super(context, theme);
		startRow();
		headImage = image(48);
		nameText = text();
		endRow();
		contentText = text();
		startRow();
		refuseButton = button(R.string.no_agree);
		openButton = button(R.string.immediately_open);
		endRow();
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public TextView getNameText() {
		return nameText;
	}

	public TextView getContentText() {
		return contentText;
	}

	public Button getRefuseButton() {
		return refuseButton;
	}

	public Button getOpenButton() {
		return openButton;
	}
}
