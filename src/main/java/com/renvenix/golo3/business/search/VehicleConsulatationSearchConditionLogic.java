/*
 * Reads and fetches vehicle consultation search conditions through the base logic under the
 * consultation search key.
 */
package com.renvenix.golo3.business.search;

import com.renvenix.golo3.config.InterfaceConfig;

public class VehicleConsulatationSearchConditionLogic extends SearchConditionBaseLogic {

	public VehicleConsulatationSearchConditionLogic() {
		super();
		key = InterfaceConfig.CONSULATATION_SEARCH;
	}

}
