/*
 * Turns a long press on a contact into a confirmed delete. The confirm button closes the dialog,
 * shows a loading dialog and calls removeFriend. Its answer always closes the loading dialog, then
 * either fires event 4369 or toasts the server message. Cancel only closes the dialog.
 */
package com.renvenix.golo3.friends.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A friend held down in my friends: after a confirmation the friend is removed on the server and
 * the friend screens reload their list (4369).
 */
class FriendDeleteLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MyFriendsFragment fragment;

	FriendDeleteLongClickListener(MyFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the list's own adapter, so a position that holds no
		// ContactEntity (such as a header row) fails the check. Returning false there leaves the
		// press unhandled.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ContactEntity)) {
			return false;
		}
		// Captured at press time, so both buttons act on the contact that was pressed.
		final String userId = ((ContactEntity) item).getContactId();
		final ConfirmDialog dialog = new ConfirmDialog(fragment.context);
		dialog.getMessageView().setText(R.string.confirm_delete_friends);
		dialog.getConfirmButton().setText(R.string.confirm_string);
		dialog.getCancelButton().setText(R.string.btn_cancel);
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				LoadingDialog.show(fragment.context, fragment.context.getString(R.string.string_loading));
				// The fragment's interface is used when it has one; otherwise a new one is built
				// on the fragment's context.
				FriendsInterface friendsInterface = fragment.friendsInterface != null ? fragment.friendsInterface
						: new FriendsInterface(fragment.context);
				friendsInterface.removeFriend(userId, new HttpResponseCallBack() {
					@Override
					public void onResponse(int action, int requestCode, int status, String msg) {
						LoadingDialog.dismiss(fragment.context);
						if (action == 4 && status == 0) {
							ServiceLocator.get(FriendEvents.class).fireEvent(4369);
						} else if (fragment.getActivity() != null) {
							Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		dialog.show();
		// Returning true consumes the press, so no click follows it.
		return true;
	}
}
