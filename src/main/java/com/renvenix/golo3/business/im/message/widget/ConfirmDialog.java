/*
 * Dialog built from the dialog_confirm layout that exposes its cancel button, ok button and
 * message TextView for callers to fill in and wire up. It cannot be closed by touching outside or
 * by back, and its window is widened to the full display width.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.business.R;

public class ConfirmDialog extends Dialog {

	private Button cancel;
	private Button ok;
	private TextView message;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog_normal);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);

		cancel = (Button)view.findViewById(R.id.confirm_cancel);
		ok = (Button)view.findViewById(R.id.confirm_ok);
		message = (TextView)view.findViewById(R.id.confirm_message);

		setContentView(view);
		// 提示对话框外不做处理
		setCanceledOnTouchOutside(false);
		// Back is blocked as well, so the dialog closes only when code calls dismiss, for example
		// from a button listener.
		setCancelable(false);
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Uses the display's pixel width, so the dialog spans the whole screen horizontally.
		params.width = metrics.widthPixels ;
		this.getWindow().setAttributes(params);

	}

	public Button getCancelButton(){
		return cancel;
	}
	public Button getOkButton(){
		return ok;
	}

	public TextView getMessage() {
		return message;
	}

	/**
	 * Same button as getOkButton. getMessage, getMessageView and getTitleView likewise return one
	 * shared TextView, so setting a title replaces the message.
	 */
	public Button getConfirmButton() {
		return ok;
	}

	public TextView getMessageView() {
		return message;
	}

	/** The dialog has one line of text; a title is shown there too. */
	public TextView getTitleView() {
		return message;
	}

}
