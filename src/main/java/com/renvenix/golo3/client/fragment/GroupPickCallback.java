/*
 * Handles the buttons of FansFragment's group picker for one fan. The dialog closes for any
 * button. On confirm, the group ticked in GroupSelectAdapter is read and, if there is one,
 * moveClientGroup sends it with the fan's user id. A zero code marks the group cache dirty and
 * reloads the list; any other code toasts the server message when one is given.
 */
package com.renvenix.golo3.client.fragment;

import android.widget.Toast;

import com.renvenix.golo3.client.ClientDataManager;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.interfaces.client.model.FansEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * "Confirm" of the group picker of a fan: the fan is moved into the group ticked, and the groups
 * are fetched again.
 */
class GroupPickCallback implements ClientInputDialog.DialogHandler {

	private final FansFragment fragment;
	private final FansEnty client;

	GroupPickCallback(FansFragment fragment, FansEnty client) {
		this.fragment = fragment;
		this.client = client;
	}

	@Override
	public void handlerDialog(int type) {
		fragment.dialog.dismiss();
		if (type != ClientInputDialog.HANDLER_CONFIRM) {
			return;
		}
		// The group comes from the adapter's selectedGroup, which GroupCheckListener sets. If no
		// radio button was clicked it is null, and nothing is sent.
		Object adapter = fragment.dialog.getListAdapter();
		FansGroupEnty group = adapter instanceof FansFragment.GroupSelectAdapter
				? ((FansFragment.GroupSelectAdapter) adapter).getSelectedGroup() : null;
		if (group == null) {
			return;
		}
		fragment.clientInterface.moveClientGroup(false, group.getGroup_id(), client.getUser_id(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (code == 0) {
							ClientDataManager.getInstance().setGroupDirty(true);
							if (fragment.getActivity() != null) {
								// An empty map replaces the filter stored in the fragment, so the
								// reloaded list is unfiltered.
								fragment.refreshWithParams(new java.util.HashMap<String, String>());
							}
						} else if (msg != null && fragment.getActivity() != null) {
							Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void handlerDialog2(int what) {
	}
}
