/*
 * Middle step of the picker. It reads the selected country from SelectCountryUtils, loads that
 * country's provinces in the device language and shows them sorted and searchable. A tap stores
 * the province and opens SelectCityActivity for a result, and an OK from it is forwarded upward.
 * When the country has no provinces, the screen either closes at once, if the stored country
 * already matches, or saves only the country code to the server and then closes with RESULT_OK.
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

public class SelectProvinceActivity extends SearchSortListActivity {

	private PersonalLogic personalLogic;

	private RegionEntity selectCountry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initSortView(R.drawable.six_back,
				com.renvenix.golo3.R.string.select_province,
				com.renvenix.golo3.R.string.search);
		personalLogic = new PersonalLogic(context);
		// selectCountry must already be set by SelectCountryActivity, because reuestData reads its
		// ncode immediately.
		selectCountry = SelectCountryUtils.getSelectCountry();
		reuestData();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Indexes the filtered hanldeList, so the stored province is the row the user actually
		// sees.
		SelectCountryUtils.setSelectProvince(hanldeList.get(position));
		showActivityForResult(SelectCityActivity.class, 1);
	}

	private List<RegionEntity> provinceList;
	private List<RegionEntity> hanldeList;

	private void reuestData() {
		Map<String, String> params = new ArrayMap<>();
		params.put("lan", Locale.getDefault().getLanguage());
		params.put("ncode", selectCountry.ncode);
		personalLogic.getAllProvince(params,
				new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>>() {
					@Override
					public void onResponse(int errorCode, String resultCode,
							List<RegionEntity> resultMsg) {
						if (errorCode == 0) {
							// An empty list means the country has no provinces, so the flow ends
							// here instead of moving on to cities.
							if (resultMsg.isEmpty()) {
								String country = UserInfoManager.getInstance().getUserInfo().country;
								// The server call is skipped only when the stored country name is
								// non-empty and equals the chosen display name.
								if (!StringUtils.isEmpty(country)
										&& country.equals(selectCountry.display)) {
									setResult(RESULT_OK);
									finishActivity();
								} else {
									Map<String, String> map = new ArrayMap<String, String>();
									// Only ncode is sent, because no province or city code exists
									// on this path.
									map.put("ncode", selectCountry.ncode);
									personalLogic
											.setUserArea(
													map,
													new BaseInterface.HttpResponseEntityCallBack<String>() {

														@Override
														public void onResponse(
																int errorCode,
																String resultCode,
																String resultMsg) {
															// The local country name and code are stored only
															// after errorCode 0. The toast, the update and
															// finishing all run on the main thread.
															if (errorCode == 0) {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		showToast(com.renvenix.golo3.R.string.change_area_success);
																		UserInfoManager
																				.getInstance()
																				.setCountry(
																						selectCountry.display,
																						selectCountry.ncode);
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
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
								}
							} else {
								// Sorted in place; provinceList and hanldeList share this same
								// list until filterData replaces hanldeList.
								Collections.sort(resultMsg);
								provinceList = resultMsg;
								hanldeList = resultMsg;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										setAdapter(new CCPSortAdapter(SelectProvinceActivity.this,
												hanldeList));
									}
								});
							}
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A load failure uses a different message resource from the
									// save-failure toasts.
									showToast(com.chad.library.R.string.load_failed);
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
			// An empty query shows the full provinceList again.
			filterDateList = provinceList;
		} else {
			for (RegionEntity con : provinceList) {
				String disName = con.display;
				if (disName.toLowerCase().indexOf(
						charSequence.toString().toLowerCase()) != -1
						|| StringUtils.getPingYin(disName.toLowerCase())
								.startsWith(
										charSequence.toString().toLowerCase())) {
					filterDateList.add(con);
				}
			}
		}
		// Keeping hanldeList in step with the adapter makes onListItemClick positions map to the
		// filtered rows.
		hanldeList = filterDateList;
		adapter.updateListView(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Passes the city screen's Intent on unchanged, so SelectCountryActivity receives the
			// same data.
			setResult(RESULT_OK, data);
			finishActivity();
		}
	}

}
