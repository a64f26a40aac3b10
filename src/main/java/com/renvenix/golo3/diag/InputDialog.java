/*
 * Builds a rounded white dialog with a title, a single-line EditText followed by an optional unit
 * label, and cancel and OK buttons. OK passes the trimmed text to OnInputListener.onInput and then
 * dismisses, while cancel only dismisses and reports nothing. updateInputType recombines the flags
 * numericOnly and decimalEnabled whenever either setter runs, so they can be set in any order.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入框：标题、一个输入框（可限定数字、小数）和单位，取消、确定按钮。确定把输入的文字交给
 * OnInputListener.onInput，然后关闭。
 */
public class InputDialog extends Dialog {

	public interface OnInputListener {
		void onInput(String text);
	}

	private final OnInputListener listener;
	private final TextView titleView;
	private final EditText editText;
	private final TextView unitView;
	/**
	 * Together with decimalEnabled it picks the keyboard; both false means plain text.
	 */
	private boolean numericOnly = false;
	private boolean decimalEnabled = false;

	public InputDialog(Context context, OnInputListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding is 0 so the button row sits flush with the lower edge.
		root.setPadding(pad, pad, pad, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		inputRow.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		unitView = new TextView(context);
		// Hidden until setUnit receives a non-empty string.
		unitView.setVisibility(View.GONE);
		inputRow.addView(unitView);
		root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (InputDialog.this.listener != null) {
					// Trimmed before delivery: "  12.5 " arrives as "12.5", and an empty field
					// arrives as an empty string, not null.
					InputDialog.this.listener.onInput(editText.getText().toString().trim());
				}
				dismiss();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/** The unit shown after the input; empty hides it. */
	public void setUnit(String unit) {
		unitView.setText(unit);
		unitView.setVisibility(unit == null || unit.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setNumericOnly(boolean numericOnly) {
		this.numericOnly = numericOnly;
		updateInputType();
	}

	public void setDecimalEnabled(boolean decimalEnabled) {
		this.decimalEnabled = decimalEnabled;
		updateInputType();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	private void updateInputType() {
		// Either flag selects the number keyboard. numericOnly=true with decimal=false gives
		// TYPE_CLASS_NUMBER. decimal=true gives TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL,
		// whatever numericOnly is.
		if (numericOnly || decimalEnabled) {
			int type = InputType.TYPE_CLASS_NUMBER;
			if (decimalEnabled) {
				type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}
			editText.setInputType(type);
		} else {
			// With both flags false the field falls back to plain text, so clearing the last flag
			// undoes the number keyboard.
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}
}
