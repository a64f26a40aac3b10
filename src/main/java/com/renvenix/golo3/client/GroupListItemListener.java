/*
 * Offers two choices in a dialog titled with the group's name, and passes the chosen action code
 * and the row position to the screen's showEditDialog.
 */
package com.renvenix.golo3.client;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.client.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

/**
 * Tap on a customer group: offers to rename it or to delete it (the edit dialog of the screen).
 */
class GroupListItemListener implements ClientItemListener<ClientGroupEnty> {

	private final SellerGroupManegeActivity activity;

	GroupListItemListener(SellerGroupManegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ClientGroupEnty item, final int position) {
		String[] actions = { activity.getString(R.string.seller_edite_group_name), activity.getString(R.string.ask_sure_del) };
		new AlertDialog.Builder(activity).setTitle(item.getGroup_name())
				.setItems(actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choice 0 (rename) maps to "1" and choice 1 (delete) to "2", the codes
						// GroupEditCallback sends.
						activity.showEditDialog(which == 0 ? "1" : "2", position);
					}
				}).show();
	}
}
