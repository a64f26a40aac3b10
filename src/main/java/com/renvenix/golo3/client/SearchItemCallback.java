/*
 * Opens the tapped customer's record through ClientLists.openClient, the same path the online list
 * uses; the position is unused.
 */
package com.renvenix.golo3.client;

import com.renvenix.golo3.business.common.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;

/**
 * Tap on a found customer: opens the customer's record.
 */
class SearchItemCallback implements ClientItemListener<ClientEnty> {

	private final SellerClientSearchResultActivity activity;

	SearchItemCallback(SellerClientSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ClientEnty item, int position) {
		ClientLists.openClient(activity, item);
	}
}
