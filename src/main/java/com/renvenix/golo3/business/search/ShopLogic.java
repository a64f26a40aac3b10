package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the shop search.
 */
public class ShopLogic extends SearchConditionLogic {

	public ShopLogic() {
		super("search.get_shop_label");
	}
}
