/*
 * Search entry screen for vehicle warnings: it keeps the actionType it was started with (default
 * 1) and opens WarningSearchResultActivity for either a keyword or a label search, passing that
 * actionType along.
 */
package com.renvenix.golo3.warning.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.logic.SearchLogic;
import com.renvenix.golo3.search.SearchBaseActivity;
import com.renvenix.golo3.tools.ServiceLocator;

public class WarningSearchActivity extends SearchBaseActivity {

	private int actionType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default 1 matches the default WarningSearchResultActivity reads.
		actionType = getIntent().getIntExtra("actionType", 1);
		initSearchView(R.string.friends_search_hint, R.string.seller_an_clent_name, ServiceLocator.get(SearchLogic.class));
	}

	/**
	 * 
	 * 关键字搜索
	 * 
	 * @param val
	 *            关键字
	 * @return void
	 */
	@Override
	protected void searchByKeyword(String val) {
		Intent intent = new Intent(WarningSearchActivity.this, WarningSearchResultActivity.class);
		intent.putExtra("actionType", actionType);
		intent.putExtra("search_name", val);
		startActivity(intent);
	}

	/**
	 * 
	 * 标签搜索
	 * 
	 * @param val
	 *            拼接后的标签名称
	 * @param name
	 *            搜索的json数据
	 * @return void
	 */
	@Override
	protected void searchByLabel(String val, String name) {
		Intent intent = new Intent(WarningSearchActivity.this, WarningSearchResultActivity.class);
		// name goes under search_lable, which the result screen parses as JSON into request
		// parameters, and val under search_filter, which it only displays.
		intent.putExtra("search_lable", name);
		intent.putExtra("search_filter", val);
		intent.putExtra("actionType", actionType);
		startActivity(intent);
	}
}
