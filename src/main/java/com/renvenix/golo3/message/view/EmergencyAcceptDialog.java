/*
 * A full-width dialog that shows a head image, a name, and send and call buttons, using the
 * dialog_normal style. It ignores the back key and touches outside, so the close image and the
 * caller are the only ways to dismiss it. Callers fill in the views and wire up the buttons
 * through the getters.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 紧急邀请 - 接受紧急邀请提醒对话框
 */
public class EmergencyAcceptDialog extends Dialog implements View.OnClickListener {
	private ImageView accept_head;
	private TextView accept_name;
	private Button accept_send, accept_call;

	public EmergencyAcceptDialog(Context context) {
		super(context, R.style.dialog_normal);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.aamsg_emergency_accept_dialog, null);
		accept_head = (ImageView) layout.findViewById(R.id.accept_head);
		accept_name = (TextView) layout.findViewById(R.id.accept_name);
		accept_send = (Button) layout.findViewById(R.id.accept_send);
		accept_call = (Button) layout.findViewById(R.id.accept_call);
		setContentView(layout);
		// With both flags off, the dialog closes only through the close image or a dismiss call
		// from the caller.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		// 以下设置是为了撑满屏幕
		WindowManager windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is set to the display's full pixel width so the dialog spans the screen; the
		// height is left as the layout gives it.
		lp.width = displayMetrics.widthPixels;
		getWindow().setAttributes(lp);
		layout.findViewById(R.id.suggested_dialog_img_close).setOnClickListener(this);
	}

	/**
	 * These getters expose the inflated views so the caller can set the image, the name and the
	 * button handlers; send and call get no listener here.
	 */
	public ImageView getAccept_head() {
		return accept_head;
	}

	public TextView getAccept_name() {
		return accept_name;
	}

	public Button getAccept_send() {
		return accept_send;
	}

	public Button getAccept_call() {
		return accept_call;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.suggested_dialog_img_close:
			dismiss();
			break;
		default:
			break;
		}
	}

}
