package com.renvenix.golo3.shop.activity;

/**
 * Reload of the followed shops, run on the screen's executor: the request is made on the UI
 * thread (it may show a toast).
 */
class AttentionLoadCallback implements Runnable {

	private final ShopListAttentionActivity activity;

	AttentionLoadCallback(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.requestShops();
				}
			}
		});
	}
}
