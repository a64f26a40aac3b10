package com.renvenix.golo3.business.search;

import com.renvenix.golo3.business.search.SearchConditionLogic;

/**
 * The conditions of the report search.
 */
public class ReportSearchLogic extends SearchConditionLogic {

	public ReportSearchLogic() {
		super("search.get_report_label");
	}
}
