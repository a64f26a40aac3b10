package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the car group report search.
 */
public class CarGroupReportConditionLogic extends SearchConditionLogic {

	public CarGroupReportConditionLogic() {
		super("search.get_group_report_label");
	}
}
