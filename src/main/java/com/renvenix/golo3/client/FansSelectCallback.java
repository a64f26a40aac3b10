/*
 * Overrides onSubmit so that the send button hands over ownership of the group: the input dialog
 * closes, a wait dialog shows, and the reply is passed on to the picker's handler.
 */
package com.renvenix.golo3.client;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * "Send" of the transfer of the group: the picked person becomes the group's owner (the group of
 * "GROUP_CREATE_INVITE_KEY").
 */
class FansSelectCallback extends TechSelectCallback {

	FansSelectCallback(SellerFandsActivity activity) {
		super(activity);
	}

	@Override
	public void onSubmit(String content) {
		activity.inputDialog.dismiss();
		LoadingDialog.showLoading(activity, activity.getString(R.string.please_wait));
		// selectedIds is comma-separated and only its first entry is used, e.g. "12,34" gives
		// "12"; the typed content is ignored.
		String userId = activity.selectedIds.toString().split(",")[0];
		activity.groupInterface.setGroupManager(activity.createInviteKey, userId,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						// Code 0 becomes what 1 (done) and any other code becomes 0, with msg as
						// obj so the handler can show it.
						activity.handler.obtainMessage(code == 0 ? 1 : 0, msg).sendToTarget();
					}
				});
	}
}
