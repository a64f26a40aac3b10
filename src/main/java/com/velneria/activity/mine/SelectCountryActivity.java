/*
 * First step of the area picker. It loads all nations in the device language, sorts them and shows
 * them in a searchable list. A tap stores the chosen country in SelectCountryUtils and opens the
 * province picker for a result. An OK result is forwarded with its data and closes this screen,
 * while any other result, or destruction, clears all shared selections.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectCountryActivity extends SearchSortListActivity {

	private PersonalLogic personalLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initSortView(R.drawable.six_back,
				com.renvenix.golo3.R.string.countrylist_select,
				com.renvenix.golo3.R.string.search);
		personalLogic = new PersonalLogic(this);
		requestData();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The country must be stored before SelectProvinceActivity starts, since that screen reads
		// it in onCreate. Request code 1 is not checked in onActivityResult.
		SelectCountryUtils.setSelectCountry(handlerList.get(position));
		showActivityForResult(SelectProvinceActivity.class, 1);
	}

	private List<RegionEntity> countryList;
	/**
	 * handlerList mirrors the adapter's rows, and countryList keeps the full sorted list for
	 * filtering.
	 */
	private List<RegionEntity> handlerList;

	private void requestData() {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("lan", Locale.getDefault().getLanguage());
		personalLogic.getAllNations(params,
				new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>>() {
					@Override
					public void onResponse(final int errorCode,
							final String resultCode,
							final List<RegionEntity> resultMsg) {
						// The whole response, including the in-place sort and both list
						// assignments, is handled on the main thread here.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (errorCode == 0) {
									Collections.sort(resultMsg);
									countryList = resultMsg;
									handlerList = resultMsg;
									setAdapter(new CCPSortAdapter(SelectCountryActivity.this,
											handlerList));
								} else {
									showToast(com.renvenix.golo3.R.string.change_area_failed);
								}
							}
						});
					}
				});
	}

	@Override
	protected void filterData(String filterStr) {
		List<RegionEntity> filterDateList = new ArrayList<RegionEntity>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = countryList;
		} else {
			for (RegionEntity con : countryList) {
				String disName = con.display;
				// Match rule: the query appears anywhere in the lower-cased name, or it is a
				// prefix of that name's getPingYin form.
				if (disName.toLowerCase().indexOf(
						filterStr.toString().toLowerCase()) != -1
						|| StringUtils.getPingYin(disName.toLowerCase())
								.startsWith(
										filterStr.toString().toLowerCase())) {
					filterDateList.add(con);
				}
			}
		}
		handlerList = filterDateList;
		adapter.updateListView(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finishActivity();
		} else {
			// Backing out of the province step clears all three static selections, so the next tap
			// starts from a clean state.
			SelectCountryUtils.onDestory();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing here means no selection outlives this first screen of the flow.
		SelectCountryUtils.onDestory();
	}

}
