package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Send" in the add-friends dialog of the phone contacts: a friend request with the text typed
 * goes to every contact that is a user already; each answer is told to the friend screens
 * (4377 with the user id when sent, 4385 when not).
 */
class AddFriendsSubmitListener implements com.renvenix.golo3.view.EditDialog.OnSubmitListener {

	private final PhoneFriendsActivity activity;

	AddFriendsSubmitListener(PhoneFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(String content) {
		activity.addDialog.dismiss();
		LoadingDialog.show(activity, activity.getString(R.string.string_loading));
		for (final MobileEntity mobile : activity.addList) {
			activity.friendsInterface.sendFriendRequest(mobile.getRoster_id(), content, new HttpResponseCallBack() {
				@Override
				public void onResponse(int action, int requestCode, int status, String msg) {
					if (action == 4 && status == 0) {
						ServiceLocator.get(FriendEvents.class).fireEvent(4377, mobile.getRoster_id());
					} else {
						ServiceLocator.get(FriendEvents.class).fireEvent(4385);
					}
				}
			});
		}
	}

	@Override
	public void onCancel() {
		activity.addDialog.dismiss();
	}
}
