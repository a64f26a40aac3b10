package com.renvenix.golo3.shop.activity;

/**
 * One page of nearby shops: page 1 replaces the list, a later page is appended; a full page lets the
 * list load more. A failure steps the page back.
 * The same as NearShopCallback.
 */
class NearShopPageCallback extends NearShopCallback {
	NearShopPageCallback(ShopListNearFragment fragment) {
		super(fragment);
	}
}
