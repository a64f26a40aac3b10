package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the car group search.
 */
public class CarGroupSearchLogic extends SearchConditionLogic {

	public CarGroupSearchLogic() {
		super("search.get_car_group_label");
	}
}
