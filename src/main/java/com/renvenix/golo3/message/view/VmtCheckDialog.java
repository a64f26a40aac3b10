package com.renvenix.golo3.message.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * VMT 身份核对: shows the person a scanned code belongs to (head, name, phone, id card) with
 * cancel and confirm; the screen that shows it fills the views and sets the buttons' actions.
 */
public class VmtCheckDialog extends Dialog {

	private final ImageView vmt_head;
	private final TextView vmt_name;
	private final TextView vmt_phone;
	private final TextView vmt_idcard;
	private final View cancel;
	private final View vmt_confirm;

	public VmtCheckDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aamsg_vmt_check_dialog);
		vmt_head = (ImageView) findViewById(R.id.vmt_head);
		vmt_name = (TextView) findViewById(R.id.vmt_name);
		vmt_phone = (TextView) findViewById(R.id.vmt_phone);
		vmt_idcard = (TextView) findViewById(R.id.vmt_idcard);
		cancel = findViewById(R.id.vmt_cancel);
		vmt_confirm = findViewById(R.id.vmt_confirm);
	}

	public ImageView getVmt_head() {
		return vmt_head;
	}

	public TextView getVmt_name() {
		return vmt_name;
	}

	public TextView getVmt_phone() {
		return vmt_phone;
	}

	public TextView getVmt_idcard() {
		return vmt_idcard;
	}

	public View getCancel() {
		return cancel;
	}

	public View getVmt_confirm() {
		return vmt_confirm;
	}
}
