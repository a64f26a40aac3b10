package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the consultation search.
 */
public class ConsultConditionLogic extends SearchConditionLogic {

	public ConsultConditionLogic() {
		super("search.get_consult_label");
	}
}
