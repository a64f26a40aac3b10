package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * The contacts of one user type arrived from the server (seller manager mode): they are shown as
 * the friends to choose from; without an answer the list is left as it is.
 */
class FriendsLoadCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	final ChooseFriendsActivity activity;

	FriendsLoadCallback(ChooseFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, final List<ContactEntity> result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setLoadViewVisibleOrGone(false);
				if (result != null) {
					activity.contacts = result;
					activity.adapter.setData(result);
				}
				activity.updateEmptyView();
			}
		});
	}
}
