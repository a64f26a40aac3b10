/*
 * Opens a one-to-one chat for the tapped technician. MessageActivity gets the technician's role
 * under "Roles" and a single-type ChatRoom built from the user id and a display name under
 * "ChatRoom".
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on a technician opens a chat with him.
 */
class TechItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopTechListActivity activity;

	TechItemClickListener(ShopTechListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter at the tapped position, so any row that is not a
		// TechnicianInfo is ignored by the check below.
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof TechnicianInfo)) {
			return;
		}
		TechnicianInfo tech = (TechnicianInfo) item;
		// The chat title uses the nick name, falling back to the user name when the nick name is
		// null or empty.
		String name = tech.getNick_name() != null && tech.getNick_name().length() > 0 ? tech.getNick_name()
				: tech.getUser_name();
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("Roles", tech.getRole());
		intent.putExtra("ChatRoom", new ChatRoom(tech.getUser_id(), name, MessageParameters.Type.single));
		activity.startActivity(intent);
	}
}
