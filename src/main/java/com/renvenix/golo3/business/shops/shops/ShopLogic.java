package com.renvenix.golo3.business.shops.shops;

/**
 * The shop role checks as the client, emergency and repair screens name them.
 */
public class ShopLogic extends com.renvenix.golo3.business.shops.logic.ShopLogic {

	/** Staff of a shop: the client screens show them read-only. */
	public boolean isLimitedAccount() {
		return isSubAccount();
	}

	public boolean isLimitedMember() {
		return isSubAccount();
	}

	/** The user belongs to a shop. */
	public boolean isMember() {
		return hasShop();
	}

	/** The user is a merchant (belongs to a shop). */
	public boolean isMerchant() {
		return hasShop();
	}
}
