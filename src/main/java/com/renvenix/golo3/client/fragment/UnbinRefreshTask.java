package com.renvenix.golo3.client.fragment;

/**
 * Reloads the not-yet-approved customers: shows the loading view and asks the server again.
 */
class UnbinRefreshTask implements Runnable {

	private final ClientUnbinFragment fragment;

	UnbinRefreshTask(ClientUnbinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadState(true, fragment.getString(com.renvenix.golo3.R.string.string_loading));
		fragment.requestUnbinClients();
	}
}
