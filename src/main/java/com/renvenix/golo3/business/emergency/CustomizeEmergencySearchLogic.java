package com.renvenix.golo3.business.emergency;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the custom emergency search.
 */
public class CustomizeEmergencySearchLogic extends SearchConditionLogic {

	public CustomizeEmergencySearchLogic() {
		super("search.get_customize_emergency_label");
	}
}
