/*
 * Search screen for shops or the mall, chosen by the businessType extra: 1 uses the shop search
 * logic, any other value the mall logic. Keyword and condition searches both open
 * SearchBusinessResultActivity with the same service and business types, so results keep the
 * search context.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.MallSearchLogic;
import com.renvenix.golo3.business.search.ShopSearchLogic;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class SearchBusinessActivity extends SearchBaseActivity {
	private int serType = 1;
	private int businessType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt yields 0 for a missing key, which for businessType selects the mall
		// branch.
		serType = bundle.getInt("currSerType");
		businessType = bundle.getInt("businessType");
		if (businessType == 1) {
			initSearch(R.string.search_business, R.string.search_shop_name,
					ServiceLocator.get(ShopSearchLogic.class));
		} else {
			// 发现-商城
			initSearch(R.string.search, R.string.golo_mall_search_hits,
					ServiceLocator.get(MallSearchLogic.class));
		}
	}

	@Override
	protected void fetchConditions() {
		searchLogic.setType(String.valueOf(serType));

		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "" + searchLogic.getVersion());
		params.put("lan", "zh");
		params.put("type", String.valueOf(serType));
		searchLogic.requestConditions(params);
	}

	@Override
	protected void onKeywordSearch(String name) {
		Intent intent = new Intent(this, SearchBusinessResultActivity.class);
		intent.putExtra("currSerType", serType);
		intent.putExtra("businessType", businessType);
		intent.putExtra("search_name", name);
		startActivity(intent);
	}

	@Override
	protected void onSearchSubmit(String condition, String label) {
		Intent intent = new Intent(this, SearchBusinessResultActivity.class);
		intent.putExtra("search_lable", label);
		intent.putExtra("search_filter", condition);
		intent.putExtra("currSerType", serType);
		intent.putExtra("businessType", businessType);
		startActivity(intent);
	}

}
