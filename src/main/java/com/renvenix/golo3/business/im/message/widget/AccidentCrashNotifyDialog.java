package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Alert of a car crash in a friend's or group's car: the car, who (head, sex, name), how far,
 * the message and the remark, with the buttons to chat with them and to close.
 */
public class AccidentCrashNotifyDialog extends PopupNotifyDialog {

	private final TextView carNameView;
	private final ImageView headView;
	private final ImageView sexView;
	private final TextView nameView;
	private final TextView distanceView;
	private final TextView messageView;
	private final TextView remarkView;
	private final Button chatButton;
	private final Button closeButton;

	public AccidentCrashNotifyDialog(Context context, int theme) {
		super(context, theme);
		carNameView = text();
		startRow();
		headView = image(48);
		sexView = image(16);
		nameView = text();
		distanceView = text();
		endRow();
		messageView = text();
		remarkView = text();
		startRow();
		chatButton = button(R.string.send_message);
		closeButton = button(R.string.cancel);
		endRow();
	}

	public TextView getCarNameView() {
		return carNameView;
	}

	public ImageView getHeadView() {
		return headView;
	}

	public ImageView getSexView() {
		return sexView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public TextView getDistanceView() {
		return distanceView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public TextView getRemarkView() {
		return remarkView;
	}

	public Button getChatButton() {
		return chatButton;
	}

	public Button getCloseButton() {
		return closeButton;
	}
}
