package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the friend search.
 */
public class FriendsManager extends SearchConditionLogic {

	public FriendsManager() {
		super("search.get_friend_label");
	}
}
