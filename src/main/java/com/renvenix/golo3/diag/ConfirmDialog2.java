/*
 * Builds a confirm dialog entirely in code and forwards its two button clicks to whichever
 * listener kind the constructor received. build stacks, from top to bottom, an optional image, the
 * title, an optional status row, an optional message and the two buttons; the image, status row
 * and message start hidden and appear once a setter fills them. The many setters are aliases that
 * end in setLeft or setRight, and the right-button setters also store an event code that a confirm
 * click reports. Each button click notifies the listener and then dismisses the dialog, while only
 * cancel reports onClose.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：可选图片和状态行、标题、提示文字，左（取消）右（确认）两个按钮。
 * The screens name the same parts in many ways: the left button is the cancel / negative / first
 * option / main button (position 0), the right button is the confirm / submit / positive / second
 * option button (position 1) and carries an event code. A click tells the listener given to the
 * constructor, then closes the dialog. The texts are set after show(), as the callers do.
 */
public class ConfirmDialog2 extends Dialog {

	/** Right button: onSumit(event code); left button: onCancel; close: onClose. */
	public interface DialogListener {
		/**
		 * Receives the event code stored by the last right-button setter, or 0 if none was set.
		 */
		void onSumit(int type);

		void onClose();

		void onCancel();
	}

	/** Right button: PositiveButtonClick; left button: NegativeButtonClick. */
	public interface ConfirmListener {
		/**
		 * Receives this dialog as the DialogInterface.
		 */
		void PositiveButtonClick(DialogInterface dialog);

		void NegativeButtonClick(DialogInterface dialog);
	}

	/** which is the event code of the right button, or 0 for the left one. */
	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(int which);
	}

	/** position is 0 for the left (main) button and 1 for the right one. */
	public interface OnDialogClickListener {
		/**
		 * helperView is the dialog's root layout and button is the Button that was clicked.
		 */
		void onClick(ConfirmDialog2 dialog, View helperView, View button, int position);
	}

	/** The right button only. */
	public interface confirmClickInterface {
		void onClickYes();
	}

	/**
	 * Each constructor sets exactly one of these five listeners, and the click handlers test all
	 * of them for null.
	 */
	private DialogListener dialogListener;
	private ConfirmListener confirmListener;
	private OnDialogButtonClickListener buttonClickListener;
	private OnDialogClickListener clickListener;
	private confirmClickInterface yesListener;
	/** Style given by the caller; 0 is the plain dialog. */
	private final int style;
	/**
	 * Set by setRight; it stays 0 until a right-button setter runs, so until then a right click
	 * reports 0 to OnDialogButtonClickListener, just as the left button does.
	 */
	private int submitEvent = 0;

	private LinearLayout root;
	private ImageView imageView;
	private LinearLayout statusLayout;
	private ImageView statusImage;
	private TextView statusText;
	private TextView titleView;
	private TextView messageView;
	private Button leftButton;
	private Button rightButton;

	public ConfirmDialog2(Context context, DialogListener listener) {
		this(context, 0, listener);
	}

	/**
	 * build runs after the listener is stored, so every view exists before any setter is called.
	 */
	public ConfirmDialog2(Context context, int style, DialogListener listener) {
		super(context);
		this.style = style;
		this.dialogListener = listener;
		build(context);
	}

	public ConfirmDialog2(Context context, int style, ConfirmListener listener) {
		super(context);
		this.style = style;
		this.confirmListener = listener;
		build(context);
	}

	public ConfirmDialog2(Context context, int style, OnDialogButtonClickListener listener) {
		super(context);
		this.style = style;
		this.buttonClickListener = listener;
		build(context);
	}

	public ConfirmDialog2(Context context, int style, OnDialogClickListener listener) {
		super(context);
		this.style = style;
		this.clickListener = listener;
		build(context);
	}

	/**
	 * This form takes no style argument and uses 0.
	 */
	public ConfirmDialog2(Context context, confirmClickInterface listener) {
		super(context);
		this.style = 0;
		this.yesListener = listener;
		build(context);
	}

	private void build(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are dp scaled by screen density: at density 2.0 the pad is 32 px, the minimum
		// width 560 px and the corner radius 12 px.
		int pad = (int) (16 * density);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));

		imageView = new ImageView(context);
		imageView.setVisibility(View.GONE);
		LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageLp.gravity = Gravity.CENTER_HORIZONTAL;
		imageLp.topMargin = pad;
		root.addView(imageView, imageLp);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, 0);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		statusLayout = new LinearLayout(context);
		statusLayout.setOrientation(LinearLayout.HORIZONTAL);
		statusLayout.setGravity(Gravity.CENTER);
		statusLayout.setPadding(pad, pad, pad, 0);
		statusLayout.setVisibility(View.GONE);
		statusImage = new ImageView(context);
		statusLayout.addView(statusImage);
		statusText = new TextView(context);
		// The status text sits half a pad to the right of its icon.
		statusText.setPadding(pad / 2, 0, 0, 0);
		statusLayout.addView(statusText);
		root.addView(statusLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(pad, pad, pad, pad);
		messageView.setVisibility(View.GONE);
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(0, pad, 0, 0);
		leftButton = new Button(context);
		// The buttons start with the platform Cancel and OK texts, which stay until a setter
		// replaces them.
		leftButton.setText(android.R.string.cancel);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick(v);
			}
		});
		rightButton = new Button(context);
		rightButton.setText(android.R.string.ok);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick(v);
			}
		});
		// Both buttons have width 0 and weight 1, so they split the row evenly; when one is GONE
		// the other takes the whole row.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		if (getWindow() != null) {
			// A transparent window background lets only the rounded white root show.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	private void onLeftClick(View v) {
		if (dialogListener != null) {
			// A left click reports code 0 or position 0, and yesListener hears nothing from it.
			dialogListener.onCancel();
		}
		if (confirmListener != null) {
			confirmListener.NegativeButtonClick(this);
		}
		if (buttonClickListener != null) {
			buttonClickListener.onDialogButtonClick(0);
		}
		if (clickListener != null) {
			clickListener.onClick(this, root, v, 0);
		}
		// dismiss does not go through cancel, so onClose is not heard after a button click.
		dismiss();
	}

	private void onRightClick(View v) {
		if (dialogListener != null) {
			// A right click reports the stored submitEvent, for example 5 after
			// setConfirmButton(id, 5).
			dialogListener.onSumit(submitEvent);
		}
		if (confirmListener != null) {
			confirmListener.PositiveButtonClick(this);
		}
		if (buttonClickListener != null) {
			buttonClickListener.onDialogButtonClick(submitEvent);
		}
		if (clickListener != null) {
			clickListener.onClick(this, root, v, 1);
		}
		if (yesListener != null) {
			yesListener.onClickYes();
		}
		// onConfirmed runs after every listener has been told and before dismiss.
		onConfirmed();
		dismiss();
	}

	/** Called after the confirm (right) button has told the listener; for subclasses. */
	protected void onConfirmed() {
	}

	@Override
	public void cancel() {
		// Back key or touch outside: the listener hears onClose.
		if (dialogListener != null) {
			// Only DialogListener hears a cancel; the other listener kinds get no call.
			dialogListener.onClose();
		}
		super.cancel();
	}

	public int getStyle() {
		return style;
	}

	/** Shows every part again with its defaults, before the caller fills it. */
	public void initDialogView() {
		// Only the visibility of the title and both buttons is restored; their texts, and the
		// image, status row and message, are left as they are.
		titleView.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	// ----- title and text -----

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public void setMessage(int textId) {
		// Resolves the resource to a String so all message text goes through setMessage(String),
		// which also shows the hidden view.
		setMessage(getContext().getString(textId));
	}

	public void setMessage(String text) {
		messageView.setText(text);
		messageView.setVisibility(View.VISIBLE);
	}

	public void setContent(int textId) {
		setMessage(textId);
	}

	public void setContent(String text) {
		setMessage(text);
	}

	public void setContentText(int textId) {
		setMessage(textId);
	}

	public void setContentText(String text) {
		setMessage(text);
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
		imageView.setVisibility(View.VISIBLE);
	}

	public void setStatusImage(int resId) {
		statusImage.setImageResource(resId);
		// Either status setter shows the whole status row, so an icon without text, or text
		// without an icon, appears alone.
		statusLayout.setVisibility(View.VISIBLE);
	}

	public void setStatusText(String text) {
		statusText.setText(text);
		statusLayout.setVisibility(View.VISIBLE);
	}

	/** Lays the dialog out again after its texts or status changed while it is shown. */
	public void refresh() {
		if (root != null) {
			root.requestLayout();
			root.invalidate();
		}
	}

	// ----- left button (cancel / negative / first option / main, position 0) -----

	private void setLeft(CharSequence text) {
		// Every left-button text setter ends here and makes the button visible again, undoing
		// setConfirmOnly(true) or setLeftButtonVisibility.
		leftButton.setText(text);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setCancelButton(int textId) {
		setLeft(getContext().getString(textId));
	}

	public void setCancelButton(String text) {
		setLeft(text);
	}

	public void setCancelText(int textId) {
		setCancelButton(textId);
	}

	public void setCancelText(String text) {
		setCancelButton(text);
	}

	public void setCancelButtonRes(int textId) {
		setCancelButton(textId);
	}

	public void setNegativeButton(int textId) {
		setCancelButton(textId);
	}

	public void setNegativeButton(String text) {
		setCancelButton(text);
	}

	public void setNegativeText(int textId) {
		setCancelButton(textId);
	}

	public void setLeftButton(int textId) {
		setCancelButton(textId);
	}

	public void setLeftButtonText(String text) {
		// Unlike the other left setters, this changes only the text and leaves the visibility
		// alone.
		leftButton.setText(text);
	}

	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	public void setFirstOption(int textId) {
		setCancelButton(textId);
	}

	public void setMainButtonText(int textId) {
		setCancelButton(textId);
	}

	public void setMainButtonBackground(int resId) {
		// Only the left button's background changes.
		leftButton.setBackgroundResource(resId);
	}

	/** Only the confirm button stays when true. */
	public void setConfirmOnly(boolean only) {
		leftButton.setVisibility(only ? View.GONE : View.VISIBLE);
	}

	// ----- right button (confirm / submit / positive / second option, position 1) -----

	private void setRight(CharSequence text, int event) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
		// A later setter replaces the earlier event code, and a right click reports the last one
		// set.
		submitEvent = event;
	}

	public void setSubmitButton(int textId, int event) {
		setRight(getContext().getString(textId), event);
	}

	public void setSubmitButton(String text, int event) {
		setRight(text, event);
	}

	public void setConfirmButton(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setConfirmButton(String text, int event) {
		setSubmitButton(text, event);
	}

	public void setConfirmButtonRes(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setConfirmText(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setPositiveButton(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setPositiveButton(String text, int event) {
		setSubmitButton(text, event);
	}

	public void setPositiveText(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setRightButton(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setButton(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setButtonText(int textId, int event) {
		setSubmitButton(textId, event);
	}

	public void setButtonText(String text, int event) {
		setSubmitButton(text, event);
	}

	public void setSecondOption(int textId, int event) {
		setSubmitButton(textId, event);
	}

	// ----- by position -----

	/** Without an event code the text goes on the left button. */
	public void addButton(int textId) {
		setCancelButton(textId);
	}

	/** With an event code the text goes on the right button. */
	public void addButton(int textId, int event) {
		setSubmitButton(textId, event);
	}

	/** position 0 is the left button, any other the right one (keeping its event code). */
	public void setButtonTextAt(int textId, int position) {
		if (position == 0) {
			setCancelButton(textId);
		} else {
			// Example: setButtonTextAt(id, 1) after setConfirmButton(x, 5) still reports 5 on a
			// right click; positions such as 2 or -1 also go to the right button.
			setRight(getContext().getString(textId), submitEvent);
		}
	}
}
