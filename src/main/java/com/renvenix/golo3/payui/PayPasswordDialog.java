/*
 * Builds a pay password dialog entirely in code: a close button, a title, a numeric password field
 * capped at six characters, a hidden alert line, and a cancel and confirm row. The constructor
 * chosen fixes the mode. With an OnButtonClickListener, every press goes to the caller and the
 * dialog does nothing else, not even dismiss. With an OnPasswordListener, confirm reports a full
 * six-digit entry and either other button closes the dialog. Callers can show an error through
 * showAlertMessage, and setting the field's text clears it.
 */
package com.renvenix.golo3.payui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Dialog that asks for the 6-digit pay password. It either reports the typed password when the
 * confirm button is pressed (OnPasswordListener), or hands every button press to the caller
 * (OnButtonClickListener: R.id.btn_cancel closes, R.id.btn_left is the cancel button and
 * R.id.btn_right the confirm button), which then reads the password with getPwdEdit().
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {

	/** Called with the password when the user confirms it. */
	public interface OnPasswordListener {
		void onPasswordInputDone(String password);
	}

	/** Called with the id of the pressed button. */
	public interface OnButtonClickListener {
		void onButtonClick(int buttonId);
	}

	/**
	 * Both the input filter and the confirm check use this value, so the field never holds more
	 * than six characters and confirm ignores fewer.
	 */
	public static final int PASSWORD_LENGTH = 6;

	/**
	 * Only one of the two listeners is set, by whichever constructor is used; the other stays
	 * null.
	 */
	private OnPasswordListener passwordListener;
	private OnButtonClickListener buttonListener;

	private TextView titleView;
	private EditText pwdEdit;
	private TextView alertView;
	private Button closeButton;
	private Button cancelButton;
	private Button confirmButton;

	public PayPasswordDialog(Context context, OnPasswordListener listener) {
		super(context);
		this.passwordListener = listener;
		initViews(context);
	}

	public PayPasswordDialog(Context context, OnButtonClickListener listener) {
		super(context);
		this.buttonListener = listener;
		initViews(context);
	}

	private void initViews(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		closeButton = new Button(context);
		// The ids come from app resources so that a button-mode caller can tell the three presses
		// apart in onButtonClick.
		closeButton.setId(R.id.btn_cancel);
		closeButton.setText("X");
		root.addView(closeButton);

		titleView = new TextView(context);
		root.addView(titleView);

		pwdEdit = new EditText(context);
		// The number class with the password variation gives a digit keypad and masks the typed
		// characters.
		pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		root.addView(pwdEdit);

		alertView = new TextView(context);
		// Stays hidden until showAlertMessage shows it; setPwdEdit hides it again.
		alertView.setVisibility(View.GONE);
		root.addView(alertView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setId(R.id.btn_left);
		cancelButton.setText(android.R.string.cancel);
		confirmButton = new Button(context);
		confirmButton.setId(R.id.btn_right);
		confirmButton.setText(android.R.string.ok);
		buttons.addView(cancelButton);
		buttons.addView(confirmButton);
		root.addView(buttons);

		closeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// In button mode the caller gets the id and the method returns at once, so the dialog
		// stays open until the caller dismisses it.
		if (buttonListener != null) {
			buttonListener.onButtonClick(v.getId());
			return;
		}
		if (v == confirmButton) {
			String password = getPwdEdit();
			// Confirm with a short entry does nothing and the dialog stays open; for example, five
			// typed digits give length 5, which is not 6, so nothing is reported.
			if (password.length() != PASSWORD_LENGTH) {
				return;
			}
			dismiss();
			if (passwordListener != null) {
				passwordListener.onPasswordInputDone(password);
			}
		} else {
			// In password mode, close and cancel both only dismiss; the listener is never told.
			dismiss();
		}
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getActionView() {
		return titleView;
	}

	public TextView getSetButton() {
		return titleView;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getConfirmView() {
		return confirmButton;
	}

	public Button getCancelView() {
		return cancelButton;
	}

	/**
	 * Returns the raw field text, empty when nothing is typed; in button mode this is how the
	 * caller reads the password.
	 */
	public String getPwdEdit() {
		return pwdEdit.getText().toString();
	}

	/**
	 * Setting the text, for instance to "" after a wrong password, also hides any alert that was
	 * shown.
	 */
	public void setPwdEdit(String text) {
		pwdEdit.setText(text);
		alertView.setVisibility(View.GONE);
	}

	public void showAlertMessage(String message) {
		alertView.setText(message);
		alertView.setVisibility(View.VISIBLE);
	}
}
