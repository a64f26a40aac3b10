/*
 * Shows a reminder dialog with a message, a check box, and cancel and confirm buttons, all set up
 * in the constructor. The constructor inflates the layout and wires the buttons to the supplied
 * DialogListener. It sizes the window to nine tenths of screens[0], with a height that wraps the
 * content. Callers fill in the text and read the check box through the getters.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.WindowUtils;

public class MessageRemindDialog extends Dialog {

	private boolean isAutoRenew = false;
	private Context context;
	private TextView content;
	private Button cancel;
	private Button sure;
	private CheckBox checkBox;
	private DialogListener dialogListener;

	public MessageRemindDialog(Context context, DialogListener dialogListener) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.dialogListener = dialogListener;
		View view = LayoutInflater.from(context).inflate(R.layout.message_remind_dialog_layout, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		// Must come before setContentView, as Android dialogs require for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		getWindow().setBackgroundDrawableResource(R.color.six_transparent);
		int[] screens = WindowUtils.getScreenWidthAndHeight();
		// Multiplying before dividing keeps integer precision: 1080 gives 972.
		int width = ((screens[0]) * 9 / 10);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = width;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView(View view) {
		content = (TextView) view.findViewById(R.id.message_remind_content);
		cancel = (Button) view.findViewById(R.id.message_remind_cancel);
		sure = (Button) view.findViewById(R.id.message_remind_sure);
		checkBox = (CheckBox) view.findViewById(R.id.message_remind_check);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so the constructor must be given
				// one; cancel() then closes the dialog.
				dialogListener.onCancel();
				cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike cancel, confirm does not close the dialog; the listener has to dismiss
				// it.
				dialogListener.onSumit();
			}
		});
	}

	public interface DialogListener {
		void onClose();

		void onSumit();

		void onCancel();
	}

	public TextView getContent() {
		return content;
	}

	public Button getCancel() {
		return cancel;
	}

	public Button getSure() {
		return sure;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

}
