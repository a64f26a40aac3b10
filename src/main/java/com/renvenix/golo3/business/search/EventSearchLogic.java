package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the event search.
 */
public class EventSearchLogic extends SearchConditionLogic {

	public EventSearchLogic() {
		super("search.get_event_label");
	}
}
