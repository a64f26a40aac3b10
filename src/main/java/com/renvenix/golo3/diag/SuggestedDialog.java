/*
 * Builds in code a rounded white dialog whose rows run from top to bottom: an optional close mark,
 * a centred title, an optional help link and a cancel/submit button row. The optional rows start
 * hidden and appear only through setClose and setFAQ. Each control tells DialogListener first and
 * dismisses afterwards. Close reports onClose, cancel reports onCancel, and submit reports onSumit
 * with the event from the last setSubmitButton call. The style is only stored and returned by
 * getStyle; the layout does not depend on it.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 建议对话框：标题、可选的常见问题链接和关闭按钮、取消与提交按钮。
 * Submit passes the event code given with setSubmitButton to DialogListener.onSumit; cancel and
 * close call onCancel and onClose. Every button closes the dialog after telling the listener.
 * The texts are set after show(), as the callers do.
 */
public class SuggestedDialog extends Dialog {

	public interface DialogListener {
		void onSumit(int type);

		void onClose();

		void onCancel();
	}

	private final DialogListener listener;
	/** Style of the dialog as the caller gives it; 0 is the plain one. */
	private final int style;
	/**
	 * Code handed to onSumit; 0 until setSubmitButton sets it, and it is not reset between shows.
	 */
	private int submitEvent = 0;

	private TextView titleView;
	private TextView faqView;
	private TextView closeView;
	private Button cancelButton;
	private Button submitButton;

	public SuggestedDialog(Context context, DialogListener listener) {
		// Delegates with style 0, the plain one.
		this(context, 0, listener);
	}

	public SuggestedDialog(Context context, int style, DialogListener listener) {
		super(context);
		this.style = style;
		this.listener = listener;
		// Every view is created here, so the setters work right after construction.
		build(context);
	}

	private void build(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));

		closeView = new TextView(context);
		// The multiplication sign serves as the close mark in the top-right corner.
		closeView.setText("\u00d7");
		closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		closeView.setGravity(Gravity.RIGHT);
		closeView.setPadding(pad, pad / 2, pad, 0);
		closeView.setVisibility(View.GONE);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
				dismiss();
			}
		});
		root.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, pad);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		faqView = new TextView(context);
		// Shows a question mark; the row stays hidden and unclickable until setFAQ.
		faqView.setText("?");
		faqView.setTextColor(Color.BLUE);
		faqView.setGravity(Gravity.CENTER);
		faqView.setPadding(pad, 0, pad, pad);
		faqView.setVisibility(View.GONE);
		root.addView(faqView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
				dismiss();
			}
		});
		submitButton = new Button(context);
		submitButton.setText(android.R.string.ok);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSumit(submitEvent);
				}
				dismiss();
			}
		});
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Outside touches are ignored. cancel() is not overridden in this class, so a back-key
		// close reaches none of the listener methods.
		setCanceledOnTouchOutside(false);
	}

	public int getStyle() {
		return style;
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public CharSequence getTitleText() {
		return titleView.getText();
	}

	public void setCancelButton(int textId) {
		cancelButton.setText(textId);
		// Also makes the button visible again, undoing an earlier setCancelBtnVisible(View.GONE).
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void setCancelButton(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
	}

	/** event is what onSumit receives when this button is pressed. */
	public void setSubmitButton(int textId, int event) {
		submitButton.setText(textId);
		submitEvent = event;
	}

	public void setSubmitButton(String text, int event) {
		submitButton.setText(text);
		submitEvent = event;
	}

	/**
	 * Takes a View visibility constant. View.INVISIBLE keeps the empty half, while View.GONE lets
	 * the submit button's weight fill the whole row.
	 */
	public void setCancelBtnVisible(int visibility) {
		cancelButton.setVisibility(visibility);
	}

	/** Shows the close button in the corner. */
	public void setClose() {
		closeView.setVisibility(View.VISIBLE);
	}

	/** Shows the "common problems" link, which runs the given listener. */
	public void setFAQ(View.OnClickListener l) {
		faqView.setVisibility(View.VISIBLE);
		// Only the given listener handles the tap; the dialog stays open and DialogListener is not
		// told.
		faqView.setOnClickListener(l);
	}
}
