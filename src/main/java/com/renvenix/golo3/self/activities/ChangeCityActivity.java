/*
 * Lets the user pick a city within a province passed in the launching intent. initData reads
 * country and province values from the extras, wires the list, letter side bar and search box, and
 * requests that province's city list in the device language with a RegionCallback. filterCities
 * narrows sortModels by name or pinyin and re-sorts them for the adapter. When a later screen
 * returns a choice, onActivityResult merges it with the country data held here, sets the result
 * and calls AppManager.finishActivities.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.SortModel;
import com.renvenix.golo3.self.sort.PinyinComparator;
import com.renvenix.golo3.setting.adapter.CountryAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class ChangeCityActivity extends BaseActivity {
	CountryAdapter regionAdapter;
	ListView regionList;
	SideBar sideBar;
	private TextView dialogText;
	ClearEditText searchBar;
	PersonalInformationInterface infoInterface;
	PinyinComparator comparator;
	ArrayList<RegionEntity> regions;
	/**
	 * Country and province values come from the launching extras; cityName and provinceCode may be
	 * replaced by a returned choice.
	 */
	String countryName, countryCode, provinceName, provinceCode, cityName,cityId;
	boolean subscription;
	String getRegion,targetId;

	List<SortModel> sortModels = new ArrayList<SortModel>();// 显示的数据

	/**
	 * Defaults to true and stays true unless the setUserArea extra says otherwise.
	 */
	boolean setUserArea = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.select_city, R.layout.activity_region_list, null);
		initData();
	}

	private void initData() {
		// Every read goes through getExtras(), so the launching intent must carry extras.
		if (getIntent().getExtras().getString("isGetRegion") != null) {
			getRegion = getIntent().getExtras().getString("isGetRegion");
		}
		countryCode = getIntent().getExtras().getString("country_code");
		countryName = getIntent().getExtras().getString("country_name");

		provinceCode = getIntent().getExtras().getString("province_code");
		provinceName = getIntent().getExtras().getString("province_name");
		subscription = getIntent().getExtras().getBoolean("subscription", false);
		setUserArea = getIntent().getExtras().getBoolean("setUserArea", true);
		if (getIntent().hasExtra("target_id")) {
			targetId = getIntent().getExtras().getString("target_id");
		}
		comparator = new PinyinComparator();
		infoInterface = new PersonalInformationInterface(this);
		regionList = (ListView) findViewById(R.id.region_list);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialogText = (TextView) findViewById(R.id.select_city_dialog);
		sideBar.setTextView(dialogText);
		searchBar = (ClearEditText) findViewById(R.id.searchBar);

		regionList.setOnItemClickListener(new CityItemClickListener(this));

		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
		// Without network no request is sent and the list stays empty.
		if (NetworkUtils.isNetworkAvailable(this)) {
			infoInterface.getCityList(Locale.getDefault().getLanguage(),
					provinceCode,new RegionCallback(this));
		} else {
			Toast.makeText(this, R.string.network_ineffective,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns each region's display text in list order; a null list gives an empty result.
	 */
	ArrayList<String> toDisplayNames(List<RegionEntity> regions) {
		ArrayList<String> cities = new ArrayList<String>();
		if (regions != null) {
			for (int i = 0; i < regions.size(); i++) {
				cities.add(regions.get(i).getDisplay());
			}
		}

		return cities;
	}

	/**
	 * Keeps a model when its lower-cased name contains the lower-cased filter or its pinyin starts
	 * with it, then sorts with PinyinComparator. For example, the filter "zhen" keeps "Shenzhen"
	 * through the substring test. An empty filter uses sortModels itself, so that list is sorted
	 * in place before the adapter gets it.
	 */
	void filterCities(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sortModels;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : sortModels) {
				String name = sortModel.getName();
				if (name.toLowerCase()
						.indexOf(filterStr.toString().toLowerCase()) != -1
						|| StringUtils.toPinyin(name.toLowerCase())
								.startsWith(filterStr.toString().toLowerCase())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, comparator);
		// Requires regionAdapter to be set before filtering.
		regionAdapter.updateList(filterDateList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		infoInterface.cancelRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent with RESULT_OK only calls finishActivities; no result is set here.
		if (intent == null) {
			if (resultCode == RESULT_OK) {
				AppManager.getInstance().finishActivities();
			}
		} else {
			// countryCode is always forwarded from this screen's extras, while provinceCode,
			// region code and region name are added only when the returned intent has them.
			if (RESULT_OK == resultCode) {
				countryName = intent.getStringExtra("country_name");
				provinceName = intent.getStringExtra("province_name");
				cityName = intent.getStringExtra("city_name");
				String newCityId = intent.getStringExtra("city_id");

				Intent data = new Intent();
				if(intent.hasExtra("province_code")){
					provinceCode = intent.getStringExtra("province_code");
					data.putExtra("province_code", provinceCode);
				}
				
				//返回区域信息
				if(intent.hasExtra("region_code")){
					data.putExtra("region_code", intent.getStringExtra("region_code"));
				}
				if(intent.hasExtra("region_name")){
					data.putExtra("region_name", intent.getStringExtra("region_name"));
				}
					
				data.putExtra("country_name", countryName);
				data.putExtra("country_code", countryCode);
				data.putExtra("province_name", provinceName);
				// An empty city name or id is left out of the result rather than sent blank.
				if (!StringUtils.isEmpty(cityName)) {
					data.putExtra("city_name", cityName);
				}
				if (!StringUtils.isEmpty(newCityId)) {
					data.putExtra("city_id", newCityId);
				}
				setResult(RESULT_OK, data);
				AppManager.getInstance().finishActivities();
			}
		}
	}
}
