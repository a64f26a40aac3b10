package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the group square search.
 */
public class GroupSquareLogic extends SearchConditionLogic {

	public GroupSquareLogic() {
		super("search.get_group_square_label");
	}
}
