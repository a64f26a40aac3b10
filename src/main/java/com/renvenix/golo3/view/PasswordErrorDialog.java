/*
 * Modal dialog with a message text and OK/Cancel buttons whose clicks go straight to a
 * DialogListener. The views are looked up only when onCreate runs on first show, so the getters
 * return null before then. Neither button dismisses the dialog; the listener has to do that.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class PasswordErrorDialog extends Dialog {

	private DialogListener dialogListener;
	private Context context;
	private TextView password_error;
	private Button sumbit;
	private Button cancal;

	public PasswordErrorDialog(Context context, DialogListener dialogListener) {
		super(context, R.style.DialogStyle);
		this.dialogListener = dialogListener;
		this.context = context;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sample_password_error_dialog);
		init();
	}

	private void init() {
		// Together with setCanceledOnTouchOutside(false) in the constructor, neither the back key
		// nor a tap outside closes the dialog.
		this.setCancelable(false);
		// The context must be an Activity for this cast. The width is 90% of the display, e.g.
		// 1080px gives 972px.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int dialog_width = (9)*width/10;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = dialog_width;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(p);
		password_error = (TextView) findViewById(R.id.tv_message);
		sumbit = (Button) findViewById(R.id.btn_ok);
		cancal = (Button) findViewById(R.id.btn_cancel);

		sumbit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogListener.onSumit();
			}
		});
		cancal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogListener.onCancel();
			}
		});
	}

	public TextView getPassword_error() {
		return password_error;
	}

	public Button getSumbit() {
		return sumbit;
	}

	public Button getCancal() {
		return cancal;
	}

	/**
	 * This class calls only onSumit and onCancel.
	 */
	public interface DialogListener {

		public void onCancel();

		public void onClose();

		public void onSumit();

	}
}
