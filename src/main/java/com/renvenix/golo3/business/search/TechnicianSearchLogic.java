package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the technician search.
 */
public class TechnicianSearchLogic extends SearchConditionLogic {

	public TechnicianSearchLogic() {
		super("search.get_technician_label");
	}
}
