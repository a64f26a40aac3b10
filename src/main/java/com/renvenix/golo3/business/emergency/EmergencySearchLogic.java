package com.renvenix.golo3.business.emergency;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the emergency search.
 */
public class EmergencySearchLogic extends SearchConditionLogic {

	public EmergencySearchLogic() {
		super("search.get_emergency_label");
	}
}
