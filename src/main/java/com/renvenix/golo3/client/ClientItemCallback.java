package com.renvenix.golo3.client;

import com.renvenix.golo3.business.common.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;

/**
 * Tap on a customer of the online / new / offline list: opens the customer's record.
 */
class ClientItemCallback implements ClientItemListener<ClientEnty> {

	private final SellerClientOnlineActivity activity;

	ClientItemCallback(SellerClientOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ClientEnty item, int position) {
		ClientLists.openClient(activity, item);
	}
}
