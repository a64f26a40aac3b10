package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the mall search.
 */
public class MallSearchLogic extends SearchConditionLogic {

	public MallSearchLogic() {
		super("search.get_mall_label");
	}
}
