/*
 * Final step of a country, then province, then city picker. It reads the country and province
 * chosen on earlier screens from SelectCountryUtils and loads that province's cities into the
 * searchable sorted list. On a tap it sends the area to the server only when it differs from the
 * stored user info. If the province has no cities, it saves just the country and province instead.
 * Every path that succeeds calls setResult(RESULT_OK) and finishes, so the earlier pickers can
 * close in a chain.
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
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectCityActivity extends SearchSortListActivity {

	private PersonalLogic personalLogic;
	private UserInfoManager userInfoManager;
	private RegionEntity countryRegion;
	private RegionEntity provinceRegion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initSortView(R.drawable.six_back,
				com.renvenix.golo3.R.string.select_city,
				com.renvenix.golo3.R.string.search);

		personalLogic = new PersonalLogic(this);
		userInfoManager = UserInfoManager.getInstance();
		// Both static selections must be non-null before this screen opens, because requestData
		// and the click handler read their codes and names directly.
		countryRegion = SelectCountryUtils.getSelectCountry();
		provinceRegion = SelectCountryUtils.getSelectProvince();
		requestData();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes hanldeList, the currently filtered rows shown by the adapter, not the
		// full cityList, so after a search the tap maps to the visible entry.
		final RegionEntity cityRegion = hanldeList.get(position);
		SelectCountryUtils.setSelectCity(hanldeList.get(position));
		String country = userInfoManager.getUserInfo().country;
		String province = userInfoManager.getUserInfo().province;
		String city = userInfoManager.getUserInfo().city;
		// The server call is skipped only when all three stored names equal the chosen display
		// names, and a null stored field counts as a change. Example: stored country and province
		// match but stored city is null, so the request is sent.
		if (country == null || !country.equals(countryRegion.display)
				|| province == null
				|| !province.equals(provinceRegion.display) || city == null
				|| !city.equals(cityRegion.display)) {
			Map<String, String> params = new ArrayMap<String, String>();
			params.put("ncode", countryRegion.ncode);
			params.put("pcode", provinceRegion.pcode);
			// Region codes go to the server, while the display names are what get stored locally
			// once the request succeeds.
			params.put("ccode", hanldeList.get(position).ccode);

			personalLogic.setUserArea(params,
					new BaseInterface.HttpResponseEntityCallBack<String>() {

						@Override
						public void onResponse(int errorCode, String resultCode,
								String resultMsg) {
							if (errorCode == 0) {
								// runOnUiThread puts the toast, the UserInfoManager updates and
								// finishing on the main thread; if the callback is already on it,
								// the Runnable runs at once.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										showToast(com.renvenix.golo3.R.string.change_area_success);
										// Local user info changes only after errorCode 0, so a
										// failed request leaves the stored area as it was.
										userInfoManager.setCountry(
												countryRegion.display,
												countryRegion.ncode);
										userInfoManager
												.setProvince(provinceRegion.display);
										userInfoManager
												.setCity(cityRegion.display);
										Intent intent = new Intent();
										setResult(RESULT_OK, intent);
										finishActivity();
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showToast(com.renvenix.golo3.R.string.change_area_failed);
									}
								});
							}
						}
					});
		} else {
			setResult(RESULT_OK);
			finishActivity();
		}
	}

	/**
	 * cityList keeps the full sorted server result for filtering, and hanldeList is what the
	 * adapter shows and what clicks index into. Both refer to the same list until filterData
	 * replaces hanldeList.
	 */
	private List<RegionEntity> cityList;
	private List<RegionEntity> hanldeList;

	private void requestData() {
		Map<String, String> params = new ArrayMap<String, String>();
		// The device language is sent with the request, and pcode limits the result to the chosen
		// province.
		params.put("lan", Locale.getDefault().getLanguage());
		params.put("pcode", provinceRegion.pcode);
		personalLogic.getAllCity(params,
				new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>>() {

					@Override
					public void onResponse(int errorCode, String resultCode,
							List<RegionEntity> resultMsg) {
						if (errorCode == 0) {
							// An empty list means the province has no cities. If the stored
							// country and province already match, the screen closes. Otherwise
							// only ncode and pcode are saved.
							if (resultMsg.isEmpty()) {
								String country = userInfoManager.getUserInfo().country;
								String province = userInfoManager
										.getUserInfo().province;
								if (!StringUtils.isEmpty(country)
										&& country.equals(countryRegion.display)
										&& !StringUtils.isEmpty(province)
										&& province.equals(provinceRegion.display)) {
									setResult(RESULT_OK);
									finishActivity();
								} else {
									Map<String, String> params = new ArrayMap<String, String>();
									params.put("ncode", countryRegion.ncode);
									params.put("pcode", provinceRegion.pcode);
									personalLogic.setUserArea(
											params,
											new BaseInterface.HttpResponseEntityCallBack<String>() {

												@Override
												public void onResponse(
														final int errorCode,
														final String resultCode,
														String resultMsg) {

													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															if (errorCode == 0) {
																showToast(com.renvenix.golo3.R.string.change_area_success);
																userInfoManager
																.setCountry(
																		countryRegion.display,
																		countryRegion.ncode);
																userInfoManager
																.setProvince(provinceRegion.display);
																Intent intent = new Intent();
																setResult(
																		RESULT_OK,
																		intent);
																finishActivity();
															} else {
																showToast(com.renvenix.golo3.R.string.change_area_failed);
															}
														}
													});
												}
											});
								}
							} else {
								// Sorted in place by RegionEntity's natural ordering before it is
								// stored and shown.
								Collections.sort(resultMsg);
								cityList = resultMsg;
								hanldeList = resultMsg;
								// Only setAdapter is posted to the main thread; the two list
								// fields are assigned on whatever thread delivered the callback.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										setAdapter(new CCPSortAdapter(SelectCityActivity.this,
												hanldeList));
									}
								});
							}
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast(com.renvenix.golo3.R.string.change_area_failed);
								}
							});
						}
					}
				});
	}

	@Override
	protected void filterData(String charSequence) {
		List<RegionEntity> filterDateList = new ArrayList<RegionEntity>();
		if (TextUtils.isEmpty(charSequence)) {
			// An empty query restores the full cityList itself, not a copy.
			filterDateList = cityList;
		} else {
			for (RegionEntity con : cityList) {
				String disName = con.display;
				// An entry matches if its lower-cased name contains the query anywhere, or if the
				// getPingYin form of that name starts with the query. For example, a query found
				// in the middle of a name matches through the first test, while the getPingYin
				// test accepts only a prefix.
				if (disName.toLowerCase().indexOf(
						charSequence.toString().toLowerCase()) != -1
						|| StringUtils.getPingYin(disName.toLowerCase())
								.startsWith(
										charSequence.toString().toLowerCase())) {
					filterDateList.add(con);
				}
			}
		}
		// hanldeList must change together with the adapter so that click positions stay aligned
		// with the filtered rows.
		hanldeList = filterDateList;
		adapter.updateListView(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from any started screen also closes this one with RESULT_OK, passing success
		// upward.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finishActivity();
		}
	}
}
