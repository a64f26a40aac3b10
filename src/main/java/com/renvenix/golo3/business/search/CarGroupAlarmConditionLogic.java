package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the car group alarm search, one group of conditions per index.
 */
public class CarGroupAlarmConditionLogic extends SearchConditionLogic {

	public CarGroupAlarmConditionLogic() {
		super("search.get_group_alarm_label");
	}

	/** Only the condition group at the index (empty when there is none). */
	public java.util.List<com.renvenix.golo3.interfaces.search.model.SearchConditionType> getConditionsAt(int index) {
		java.util.List<com.renvenix.golo3.interfaces.search.model.SearchConditionType> all = getConditions();
		java.util.List<com.renvenix.golo3.interfaces.search.model.SearchConditionType> one = new java.util.ArrayList<com.renvenix.golo3.interfaces.search.model.SearchConditionType>();
		if (all != null && index >= 0 && index < all.size())
			one.add(all.get(index));
		return one;
	}
}
