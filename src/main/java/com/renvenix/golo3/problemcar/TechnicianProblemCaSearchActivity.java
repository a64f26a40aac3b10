/*
 * Search screen for technician problem vehicles, built on SearchBaseActivityAdvance. onCreate sets
 * the title, the hint text and the SearchConditionLogic service. onSearchSubmit opens
 * ProblemCarSearchResultActivity with the filter and label. It never sets "search_name", so
 * results are driven by the label JSON.
 */
package com.renvenix.golo3.problemcar;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.SearchConditionLogic;
import com.renvenix.golo3.search.SearchBaseActivityAdvance;
import com.renvenix.golo3.tools.ServiceLocator;

public class TechnicianProblemCaSearchActivity extends SearchBaseActivityAdvance {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.string.search, R.string.technician_search_username_condition, ServiceLocator.getService(SearchConditionLogic.class));

	}

	@Override
	protected void onSearchSubmit(String filter, String searchlable) {
		Intent intent =new Intent(this,ProblemCarSearchResultActivity.class);
		intent.putExtra("search_lable", searchlable);
		intent.putExtra("search_filter", filter);
		startActivity(intent);
		
		
	}

}
