/*
 * Opens a chat with the tapped nearby helper through MessageTool, passing the helper's id,
 * nickname and roles as text.
 */
package com.renvenix.golo3.map.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.MessageTool;

/** A helper nearby tapped in the list (row 0 is the list header): a chat with them opens. */
class EmergencyItemClickListener implements AdapterView.OnItemClickListener {

	private final EmergencyListFragment fragment;

	EmergencyItemClickListener(EmergencyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Asking the parent for the item accounts for the header row. The header is not an
		// LBSNearByUserInfo and is ignored, as is any tap after the fragment has left its
		// activity.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof LBSNearByUserInfo) || fragment.getActivity() == null) {
			return;
		}
		LBSNearByUserInfo user = (LBSNearByUserInfo) item;
		MessageTool.StartChat(fragment.getActivity(), user.getUser_id(), user.getNick_name(),
				String.valueOf(user.getRoles()), true, 1);
	}
}
