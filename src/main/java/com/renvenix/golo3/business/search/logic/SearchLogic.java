package com.renvenix.golo3.business.search.logic;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the warning search.
 */
public class SearchLogic extends SearchConditionLogic {

	public SearchLogic() {
		super("search.get_warning_label");
	}
}
