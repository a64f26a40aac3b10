/*
 * Car-group search screen that hands the car-group search logic to initSearch and opens
 * SearchCarGroupResultActivity for either a keyword or a condition search.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.CarGroupSearchLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 搜索车队
 */
public class SearchCarGroupActivity extends SearchBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.string.search_car_groups, R.string.search_car_group_name,
				ServiceLocator.get(CarGroupSearchLogic.class));
	}

	@Override
	protected void onKeywordSearch(String key) {
		Intent intent = new Intent(this, SearchCarGroupResultActivity.class);
		intent.putExtra("search_name", key);
		startActivity(intent);
	}

	@Override
	protected void onSearchSubmit(String filter, String json) {
		Intent intent = new Intent(this, SearchCarGroupResultActivity.class);
		intent.putExtra("search_lable", json);
		intent.putExtra("search_filter", filter);
		startActivity(intent);
	}

}
