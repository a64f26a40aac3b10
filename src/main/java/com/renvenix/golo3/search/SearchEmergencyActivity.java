/*
 * Search entry screen for emergency rescue. SearchBaseActivity is given the search hint strings
 * and EmergencySearchLogic. Name or label searches then open SearchEmergencyResultActivity.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.emergency.EmergencySearchLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * @ClassName: SearchEmergencyActivity.java
 * @Description: 搜索紧急救援的页面
 * 
 */
public class SearchEmergencyActivity extends SearchBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.string.search, R.string.search_emergency_name,
				ServiceLocator.get(EmergencySearchLogic.class));
	}

	@Override
	protected void startSearchResult(String searchName) {
		// A name search passes only "search_name".
		Intent intent = new Intent(this, SearchEmergencyResultActivity.class);
		intent.putExtra("search_name", searchName);
		startActivity(intent);
	}

	@Override
	protected void startSearchResultWithLabel(String filterLabel, String lable) {
		// A label search passes the JSON label and the filter caption in place of a name.
		Intent intent = new Intent(this, SearchEmergencyResultActivity.class);
		intent.putExtra("search_lable", lable);
		intent.putExtra("search_filter", filterLabel);
		startActivity(intent);
	}

}
