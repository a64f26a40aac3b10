package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the client search.
 */
public class ClientSearchLogic extends SearchConditionLogic {

	public ClientSearchLogic() {
		super("search.get_client_label");
	}
}
