/*
 * Sends the invitation typed in the input dialog to the people picked on SellerFandsActivity, or
 * drops the pick on cancel. The server reply becomes a message on the activity's handler, with the
 * server's msg as obj. Its what is 1 when action is 4 and status is 0, and 0 otherwise.
 */
package com.renvenix.golo3.client;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.EditDialog;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Arrays;

/**
 * "Send" of the invitation typed for the picked clients and technicians: they are invited into
 * the group (the "GROUP_CREATE_INVITE_KEY" the picker was opened with) with that text.
 */
class TechSelectCallback implements EditDialog.OnSubmitListener {

	final SellerFandsActivity activity;

	TechSelectCallback(SellerFandsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(String content) {
		activity.inputDialog.dismiss();
		LoadingDialog.showLoading(activity, activity.getString(R.string.please_wait));
		// selectedIds is a comma-joined string; an empty one splits into a list holding a single
		// empty id.
		new GroupInformationInterface(activity).inviteMembers(activity.createInviteKey,
				ServiceLocator.getService(UserLogic.class).getUserId(),
				Arrays.asList(activity.selectedIds.toString().split(",")), content, new HttpResponseCallBack() {
					@Override
					public void onResponse(int action, int requestCode, int status, String msg) {
						activity.handler.obtainMessage(action == 4 && status == 0 ? 1 : 0, msg).sendToTarget();
					}
				});
	}

	@Override
	public void onCancel() {
		activity.inputDialog.dismiss();
		// Both builders are cleared so the next pick starts fresh.
		activity.selectedIds.setLength(0);
		activity.selectedNames.setLength(0);
	}
}
