package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the shop service (car wash...) search; setType picks the service.
 */
public class ShopSearchLogic extends SearchConditionLogic {

	public ShopSearchLogic() {
		super("search.get_shop_service_label");
	}
}
