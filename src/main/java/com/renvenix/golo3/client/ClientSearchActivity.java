package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.ClientSearchLogic;
import com.renvenix.golo3.search.SearchBaseActivity;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 车主搜索
 */
public class ClientSearchActivity extends SearchBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSearch(R.string.seller_client_seach, R.string.seller_pl_user_name_car_num, ServiceLocator.getService(ClientSearchLogic.class));
	}

	@Override
	protected void onSearch(String search) {
		// Opens the result screen with the free text under "search_name" rather than returning a
		// result to the caller.
		Intent intent = new Intent(this, SellerClientSearchResultActivity.class);
		intent.putExtra("search_name", search);
		startActivity(intent);
	}
	
	@Override
	protected void onFilterSearch(String searchName, String title) {
		// A filter search sends the title and the value under two separate extras to the same
		// result screen.
		Intent intent = new Intent(this, SellerClientSearchResultActivity.class);
		intent.putExtra("search_lable", title);
		intent.putExtra("search_filter", searchName);
		startActivity(intent);
	}
}
