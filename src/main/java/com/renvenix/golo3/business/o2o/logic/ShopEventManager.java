package com.renvenix.golo3.business.o2o.logic;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * Changes of the shops the user follows, told to the shop lists: 1 followed, 2 the followed list
 * (ArrayList of BaseShopEntity), 3 unfollowed, 4 bound, 5 unbound, 6 shop data changed.
 */
public class ShopEventManager extends PropertyObservable {

	public static final int FOLLOWED = 1;
	public static final int FOLLOWED_LIST = 2;
	public static final int UNFOLLOWED = 3;
	public static final int BOUND = 4;
	public static final int UNBOUND = 5;
	public static final int SHOP_CHANGED = 6;
}
