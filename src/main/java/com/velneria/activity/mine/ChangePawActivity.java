/*
 * Collects a new password twice and, when the title bar's complete button is pressed, validates it
 * locally before sending it through PersonalInformationInterface. Checks run in order: either
 * field empty, either shorter than 6 characters, either longer than 20, then a mismatch. The first
 * failing rule shows its toast and stops. The server's reply comes through a callback, so the
 * result is handled on the UI thread, where code 0 closes the screen.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/**
 * @Description:修改用户密码
 * 
 */
public class ChangePawActivity extends BaseActivity {

	private EditText paw, pwd_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, com.renvenix.golo3.R.string.change_password,
				com.renvenix.golo3.R.layout.change_paw, com.renvenix.golo3.R.string.complete);
		paw = (EditText) findViewById(com.renvenix.golo3.R.id.paw);
		pwd_confirm = (EditText) findViewById(com.renvenix.golo3.R.id.pwd_confirm);
	}

	protected void rightClick(int rightId, View view) {
		super.rightClick(rightId, view);
		// Only the right button with id 0 triggers the change.
		if (rightId == 0) {
			ModifyPassWordOperate();
		}
	}

	private void ModifyPassWordOperate() {

		if ("".equals(paw.getText().toString())
				|| "".equals(pwd_confirm.getText().toString())) {
			Toast.makeText(ChangePawActivity.this, com.renvenix.golo3.R.string.psw_not_null,
					Toast.LENGTH_SHORT).show();
		} else if (paw.getText().toString().length() < 6
				|| pwd_confirm.getText().toString().length() < 6) {
			Toast.makeText(ChangePawActivity.this, com.renvenix.golo3.R.string.pwd_short,
					Toast.LENGTH_SHORT).show();
			return;
		} else if (paw.getText().toString().length() > 20
				|| pwd_confirm.getText().toString().length() > 20) {
			Toast.makeText(ChangePawActivity.this, com.renvenix.golo3.R.string.pwd_long,
					Toast.LENGTH_SHORT).show();
			return;
		}

		else if (!paw.getText().toString()
				.equals(pwd_confirm.getText().toString())) {
			Toast.makeText(ChangePawActivity.this, com.renvenix.golo3.R.string.psw_not_same,
					Toast.LENGTH_SHORT).show();

		} else {
			
			showProgressDialog(R.string.string_sending, null);
			// Both field values are sent, followed by the fixed argument "3".
			new PersonalInformationInterface(context).modifyPassword(paw
					.getText().toString(), pwd_confirm.getText().toString(), "3",new BaseInterface.HttpResponseEntityCallBack(){

						@Override
						public void onResponse(final int code, String message,
								Object data) {
							// The callback may run off the main thread, so dialog and toast work
							// is posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									// Codes not listed here just dismiss the progress dialog and
									// show no message.
									switch (code) {
										case 0:
											showToast( com.renvenix.golo3.R.string.modify_success);
											finishActivity();
											break;
										case 110202:
											showToast( com.renvenix.golo3.R.string.modify_group_failed);
											break;
										case 30003:
											showToast(com.renvenix.golo3.R.string.Password_error);
											break;
										case 30001:
											showToast( com.renvenix.golo3.R.string.password_illegal);
											break;
										case 30002:
											showToast( com.renvenix.golo3.R.string.user_not_exist);
											break;
									}
								}
							});
						}
					});
		}

	}

}
