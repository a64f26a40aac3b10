/*
 * Emergency consultation search built on SearchBaseActivityAdvance with conditions from
 * ConsultConditionLogic; a submitted search opens SearchConsultResultActivity with the label JSON,
 * the filter text and the fragment position.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.ConsultConditionLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 应急咨询搜索界面
 */
public class SearchConsultActivity extends SearchBaseActivityAdvance{
	private int fragmentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.string.search, R.string.emergency_consult_search_hint, ServiceLocator.getService(ConsultConditionLogic.class));
		// The fragment_position extra defaults to 0 when absent and is passed on unchanged.
		fragmentPosition = getIntent().getIntExtra("fragment_position", fragmentPosition);
	}

	@Override
	protected void onSearchSubmit(String filterStr,String labelJson) {
		Intent intent=new Intent(this, SearchConsultResultActivity.class);
		intent.putExtra("search_lable", labelJson);
		intent.putExtra("search_filter", filterStr);
		intent.putExtra("fragment_position", fragmentPosition);
		startActivity(intent);
	}
}
