package com.renvenix.golo3.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Small dialog of the customer screens: a title, an optional message, optional inputs (one
 * value input with a unit, or serial number + password), an optional pick list and a
 * cancel/confirm button pair. Buttons and list picks are reported to the {@link DialogHandler};
 * the confirm button does not close the dialog, so the handler can check the input first.
 */
public class ClientInputDialog extends Dialog implements View.OnClickListener {

	/** handlerDialog type of the cancel button (the dialog is closed already). */
	public static final int HANDLER_CANCEL = 0;
	/** handlerDialog type of the confirm button. */
	public static final int HANDLER_CONFIRM = 1;

	public interface DialogHandler {
		/** A button was tapped: HANDLER_CONFIRM or HANDLER_CANCEL. */
		void handlerDialog(int type);

		/** A row of the pick list was tapped (its position). */
		void handlerDialog2(int what);
	}

	private final DialogHandler handler;
	private final Context context;
	private TextView titleText;
	private TextView messageText;
	private LinearLayout inputRow;
	private EditText inputView;
	private TextView unitText;
	private EditText serialInput;
	private EditText passwordInput;
	private LinearLayout extraRow;
	private EditText extraInput;
	private ListView listView;
	private TextView cancelButton;
	private TextView confirmButton;

	public ClientInputDialog(Context context, DialogHandler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildContent());
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private View buildContent() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setMinimumWidth(dp(280));
		int pad = dp(16);

		titleText = new TextView(context);
		titleText.setPadding(pad, pad, pad, pad / 2);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(Color.BLACK);
		root.addView(titleText);

		messageText = new TextView(context);
		messageText.setPadding(pad, pad / 2, pad, pad / 2);
		messageText.setVisibility(View.GONE);
		root.addView(messageText);

		inputRow = new LinearLayout(context);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.setPadding(pad, 0, pad, 0);
		inputView = new EditText(context);
		inputView.setVisibility(View.GONE);
		inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		unitText = new TextView(context);
		unitText.setVisibility(View.GONE);
		inputRow.addView(unitText);
		root.addView(inputRow);

		serialInput = addInput(root, pad);
		passwordInput = addInput(root, pad);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		extraRow = new LinearLayout(context);
		extraRow.setPadding(pad, 0, pad, 0);
		extraRow.setVisibility(View.GONE);
		extraInput = new EditText(context);
		extraRow.addView(extraInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(extraRow);

		listView = new ListView(context);
		listView.setVisibility(View.GONE);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = addButton(buttons, pad);
		confirmButton = addButton(buttons, pad);
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		root.addView(buttons);
		return root;
	}

	private EditText addInput(LinearLayout root, int pad) {
		EditText input = new EditText(context);
		input.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = pad;
		params.rightMargin = pad;
		root.addView(input, params);
		return input;
	}

	private TextView addButton(LinearLayout row, int pad) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setPadding(pad, pad, pad, pad);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setOnClickListener(this);
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			dismiss();
			if (handler != null) {
				handler.handlerDialog(HANDLER_CANCEL);
			}
		} else if (v == confirmButton) {
			if (handler != null) {
				handler.handlerDialog(HANDLER_CONFIRM);
			}
		}
	}

	/* ---- title and message ---- */

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleText.setText(titleId);
	}

	public void setTitleText(int titleId) {
		titleText.setText(titleId);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(View.VISIBLE);
	}

	/* ---- inputs ---- */

	/** The value input (hidden until shown by the caller or by setInput/setUnit/setInputHint). */
	public EditText getInputView() {
		return inputView;
	}

	public EditText getInputValue() {
		return inputView;
	}

	public EditText getSerialInput() {
		return serialInput;
	}

	public EditText getPasswordInput() {
		return passwordInput;
	}

	public View getExtraRow() {
		return extraRow;
	}

	/** The trimmed text of the value input. */
	public String getInputText() {
		return inputView.getText().toString().trim();
	}

	/** Shows the input with the unit (e.g. "km") behind it. */
	public void setInput(String unit, EditText input) {
		input.setVisibility(View.VISIBLE);
		if (input == inputView) {
			unitText.setText(unit);
			unitText.setVisibility(unit == null || unit.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	public void setUnit(String unit, EditText input) {
		setInput(unit, input);
	}

	/** Shows the input with the hint. */
	public void setInputHint(String hint, EditText input) {
		input.setHint(hint);
		input.setVisibility(View.VISIBLE);
	}

	/* ---- pick list ---- */

	/** The adapter of the pick list, or null when none was set. */
	public ListAdapter getListAdapter() {
		return listView == null ? null : listView.getAdapter();
	}

	/**
	 * Shows the list. A tap goes to listener, or, when it is null, to
	 * DialogHandler.handlerDialog2(position).
	 */
	public void setListAdapter(ListAdapter adapter, final AdapterView.OnItemClickListener listener) {
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				} else if (handler != null) {
					handler.handlerDialog2(position);
				}
			}
		});
	}

	/* ---- buttons ---- */

	public void setCancelButton(int textId) {
		cancelButton.setText(textId);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void setCancelButtonText(int textId) {
		setCancelButton(textId);
	}

	public void setLeftButtonText(int textId) {
		setCancelButton(textId);
	}

	/**
	 * Shows the confirm button; style 1 draws it as the warning (highlighted) action, 0 as the
	 * normal one.
	 */
	public void setConfirmButton(int textId, int style) {
		confirmButton.setText(textId);
		confirmButton.setTextColor(style == 1 ? Color.RED : Color.parseColor("#2A8CE6"));
		confirmButton.setVisibility(View.VISIBLE);
	}

	public void setConfirmButtonText(int textId, int style) {
		setConfirmButton(textId, style);
	}

	public void setRightButton(int textId, int style) {
		setConfirmButton(textId, style);
	}
}
