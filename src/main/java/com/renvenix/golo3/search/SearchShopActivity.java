/*
 * Shop search entry: reads the optional search type, car id and serial number from its extras,
 * gets search labels from ShopLogic, and passes all three on to SearchShopResultActivity with
 * either the typed name or the label JSON and filter.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.ShopLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 商铺搜索界面
 *
 */
public class SearchShopActivity extends SearchBaseActivity {

	/** 搜索类型 */
	private int searchType;
	/** mine car id */
	private String mineCarId;
	/** serial no */
	private String serialNo;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static SearchShopActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Each extra is read only when present, so a missing one leaves searchType at 0 and the
		// strings null, and those values are forwarded as they are.
		if (getIntent().hasExtra("search"))
			searchType = getIntent().getIntExtra("search", 0);
		if (getIntent().hasExtra("mine_car_id"))
			mineCarId = getIntent().getStringExtra("mine_car_id");
		if (getIntent().hasExtra("searila_no")) {
			serialNo = getIntent().getStringExtra("searila_no");
		}
		// Runs after the extras are read, so the fields are set before any search starts.
		initSearchWithLabels(R.string.search_shop,R.string.search_shop_name, ServiceLocator.getService(ShopLogic.class));
	}

	@Override
	protected void onSearch(String searchShop) {
		Intent shopIntent = new Intent(SearchShopActivity.this,
				SearchShopResultActivity.class);
		shopIntent.putExtra("search_name", searchShop);
		shopIntent.putExtra("search", searchType);
		shopIntent.putExtra("mine_car_id", mineCarId);
		shopIntent.putExtra("searila_no", serialNo);
		startActivity(shopIntent);
	}

	@Override
	protected void onLabelSearch(String filterJson,String jsonStr) {
		Intent shopIntent = new Intent(SearchShopActivity.this,
				SearchShopResultActivity.class);
		shopIntent.putExtra("search_lable", jsonStr);
		shopIntent.putExtra("search_filter", filterJson);
		shopIntent.putExtra("search", searchType);
		shopIntent.putExtra("mine_car_id", mineCarId);
		shopIntent.putExtra("searila_no", serialNo);
		startActivity(shopIntent);
	}
}
