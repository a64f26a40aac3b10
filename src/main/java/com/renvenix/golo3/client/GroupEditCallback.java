package com.renvenix.golo3.client;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.dialog.ClientInputDialog;

/**
 * Buttons of the group edit dialog: confirm sends the action ("1" rename, "2" delete, "3" add)
 * with the typed name (rename and add need one); the result arrives in the screen's onResponse.
 */
class GroupEditCallback implements ClientInputDialog.DialogHandler {

	private final SellerGroupManegeActivity activity;
	private final String editActionType;

	GroupEditCallback(SellerGroupManegeActivity activity, String editActionType) {
		this.activity = activity;
		this.editActionType = editActionType;
	}

	@Override
	public void handlerDialog(int type) {
		if (type != ClientInputDialog.HANDLER_CONFIRM || activity.editDialog == null) {
			return;
		}
		String text = activity.editDialog.getInputText();
		if (!"2".equals(editActionType) && text.length() == 0) {
			Toast.makeText(activity, R.string.seller_set_group_name, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.editDialog.dismiss();
		activity.changed = true;
		activity.submitGroupAction(editActionType, text);
	}

	@Override
	public void handlerDialog2(int what) {
	}
}
