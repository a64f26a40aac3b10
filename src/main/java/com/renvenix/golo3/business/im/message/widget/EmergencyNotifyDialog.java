/*
 * Builds a request dialog in code through the PopupNotifyDialog helpers, so the order of the calls
 * in the constructor is the top-to-bottom order on screen. The head, sex and name share one row,
 * the add-friend tip and button another, and the accept text with the accept and close buttons a
 * last one. Every other view is a full-width line. The mode array only decides whether the remark,
 * phone, state, comment and accept-text views are shown. Callers fill the views and set the button
 * listeners through the getters, several of which are pairs that return the same view.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * A request that needs an answer at once: an emergency (rescue) request, a track invitation, or,
 * built with the mode "diag", a diagnosis appointment (with remark, phone, state and comment).
 * It shows who asks (head, sex, name, signature), what and where (content, time, amount, distance,
 * address, car, configuration), and the accept and close buttons.
 */
public class EmergencyNotifyDialog extends PopupNotifyDialog {

	private final TextView titleView;
	private final ImageView headView;
	private final ImageView sexView;
	private final TextView nameView;
	private final TextView addFriendTipView;
	private final Button addFriendView;
	private final TextView signatureText;
	private final TextView contentText;
	private final TextView timeView;
	private final TextView amountView;
	private final TextView distanceView;
	private final TextView addressView;
	private final TextView carNameView;
	private final TextView configView;
	private final TextView remarkView;
	private final TextView phoneView;
	private final TextView stateView;
	private final TextView commentView;
	private final TextView acceptTextView;
	private final Button acceptButton;
	private final Button closeButton;

	public EmergencyNotifyDialog(Context context, int theme) {
		// An empty mode makes the dialog a plain request, so the five appointment-only views start
		// hidden.
		this(context, theme, new Object[0]);
	}

	/** mode[0] "diag": a diagnosis appointment, with its remark, phone, state and comment rows. */
	public EmergencyNotifyDialog(Context context, int theme, Object[] mode) {
		// This must come first, because text, image and button add their views to the column the
		// base constructor makes.
		super(context, theme);
		titleView = text();
		// Inside a row, texts and buttons split the width evenly, while the images keep their
		// fixed 48 and 16 dp squares.
		startRow();
		headView = image(48);
		sexView = image(16);
		nameView = text();
		endRow();
		startRow();
		addFriendTipView = text();
		addFriendView = button(R.string.add_friend);
		endRow();
		signatureText = text();
		contentText = text();
		timeView = text();
		amountView = text();
		distanceView = text();
		addressView = text();
		carNameView = text();
		configView = text();
		remarkView = text();
		phoneView = text();
		stateView = text();
		commentView = text();
		startRow();
		acceptTextView = text();
		acceptButton = button(R.string.grab_accept);
		closeButton = button(R.string.cancel);
		endRow();
		// Only a first element equal to "diag" counts: {"diag"} gives VISIBLE, while null, an
		// empty array or {"rescue"} gives GONE.
		boolean appointment = mode != null && mode.length > 0 && "diag".equals(mode[0]);
		int appointmentRows = appointment ? View.VISIBLE : View.GONE;
		remarkView.setVisibility(appointmentRows);
		phoneView.setVisibility(appointmentRows);
		stateView.setVisibility(appointmentRows);
		commentView.setVisibility(appointmentRows);
		acceptTextView.setVisibility(appointmentRows);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public ImageView getHeadView() {
		return headView;
	}

	/**
	 * Returns the same view as getHeadView, and the other pairs of getters below share views the
	 * same way.
	 */
	public ImageView getHeadImage() {
		return headView;
	}

	public ImageView getSexView() {
		return sexView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public TextView getNameText() {
		return nameView;
	}

	public Button getAddFriendView() {
		return addFriendView;
	}

	public TextView getAddFriendTipView() {
		return addFriendTipView;
	}

	public TextView getSignatureView() {
		return signatureText;
	}

	public TextView getSignatureText() {
		return signatureText;
	}

	public TextView getContentText() {
		return contentText;
	}

	public TextView getTimeView() {
		return timeView;
	}

	public TextView getTimeText() {
		return timeView;
	}

	public TextView getAmountView() {
		return amountView;
	}

	public TextView getMoneyView() {
		return amountView;
	}

	public TextView getDistanceView() {
		return distanceView;
	}

	public TextView getAddressView() {
		return addressView;
	}

	public TextView getCarNameView() {
		return carNameView;
	}

	public TextView getCarView() {
		return carNameView;
	}

	/** The configuration (service package) the request is about. */
	public TextView getConfigView() {
		return configView;
	}

	public TextView getRemarkView() {
		return remarkView;
	}

	public TextView getPhoneView() {
		return phoneView;
	}

	public TextView getStateView() {
		return stateView;
	}

	public TextView getCommentView() {
		return commentView;
	}

	public TextView getAcceptTextView() {
		return acceptTextView;
	}

	public Button getAcceptButton() {
		return acceptButton;
	}

	public Button getCloseButton() {
		return closeButton;
	}

	public Button getCancelButton() {
		return closeButton;
	}
}
