/*
 * Shows car brands on two swipeable pages of expandable lists and returns the entries the user
 * checks to the calling screen. onCreate fetches VehicleLogic from ServiceLocator, reads the
 * select_num and select_seller_car extras, and builds both pages. It then registers eventListener
 * for event 6 and requests the brand list while a loading dialog shows. The listeners are
 * constructed with this activity, which keeps its lists, adapters and check states in
 * package-visible fields. rightClick gathers the checked CarSeries into the result, sortSeries
 * assigns letter sort keys from pinyin, and onDestroy unregisters the event listener.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.BrandAdapter;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有汽车品牌的页面
 *
 */
public class VehicleCarBrandActivity extends SlidingAroundableActivity {
	private View firstPageView;
	private View secondPageView;
	private ArrayList<View> pageViews;
	List<CarSeries> brandSeriesList;
	List<CarSeries> selectedSeriesList;
	CarSeries firstSeries;
	CarSeries lastSeries;
	ExpandableListView firstPageList;
	ExpandableListView secondPageList;
	private TextView dialogText;
	SideBar firstSideBar;
	SideBar secondSideBar;
	CarBrandHelper carBrandHelper;
	private VehicleLogic carLogic;
	/**
	 * A value of 1 adds an OK button to the title bar, whose press reaches rightClick; any other
	 * value leaves no right button.
	 */
	int selectNum;
	/**
	 * When 1, rightClick checks the selected and brand lists together instead of only the current
	 * page's list.
	 */
	private int sellerCarFlag;
	BrandAdapter brandAdapter;
	BrandAdapter seriesAdapter;
	List<Boolean> brandChecked = new ArrayList<Boolean>();
	List<Boolean> seriesChecked = new ArrayList<Boolean>();
	/**
	 * Page index read in rightClick: page 0 pairs selectedSeriesList with seriesChecked, and any
	 * other page pairs brandSeriesList with brandChecked.
	 */
	private int currentPoint = 0;
	private ExpandableListView.OnChildClickListener childClickListener = new BrandChildClickListener(
			this);
	private ExpandableListView.OnGroupClickListener groupClickListener = new BrandGroupClickListener(
			this);
	private EventListener eventListener = new CarBrandEventListener(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		carLogic = ServiceLocator.getService(
				VehicleLogic.class);
		// Without the logic service the activity finishes before any view or listener is set up.
		if (carLogic == null) {
			AppManager.getInstance().finishCurrentActivity();
			return;
		}
		if (getIntent().hasExtra("select_num")) {
			selectNum = getIntent().getIntExtra("select_num", 0);
		}
		if (getIntent().hasExtra("select_seller_car")) {
			sellerCarFlag = getIntent().getIntExtra("select_seller_car", 0);
		}
		initViews();
		carLogic.addListener(eventListener, new int[] { 6 });
		LoadingDialog.show(this, getString(R.string.string_loading));
		carLogic.loadCarBrands(NetworkUtils
				.getRequestParam(), "0");
	}

	private void initViews() {
		pageViews = new ArrayList<View>();
		firstPageView = inflater.inflate(
				R.layout.car_brand_main, null);
		secondPageView = inflater.inflate(
				R.layout.car_brand_main, null);
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		if (selectNum == 1) {
			super.initSlidableView(R.string.car_vehicle_brand,
					R.array.car_brand, pageViews,
					new int[] { R.string.maintenance_record_ok });
		} else {
			super.initSlidableView(R.string.car_vehicle_brand,
					R.array.car_brand, pageViews, null);
		}
		carBrandHelper = new CarBrandHelper();
		// The same layout is inflated for both pages, so ids repeat: firstPageList, dialogText and
		// firstSideBar are taken from secondPageView, while secondPageList and secondSideBar come
		// from firstPageView.
		firstPageList = (ExpandableListView) secondPageView
				.findViewById(R.id.expandlistview);
		dialogText = (TextView) secondPageView.findViewById(R.id.dialog);
		firstSideBar = (SideBar) secondPageView.findViewById(R.id.sidrbar);
		firstSideBar.setTextView(dialogText);
		firstSideBar.setVisibility(View.GONE);

		firstSideBar
				.setOnTouchingLetterChangedListener(new SideBarTouchListener(
						this));
		secondPageList = (ExpandableListView) firstPageView
				.findViewById(R.id.expandlistview);
		secondSideBar = (SideBar) firstPageView.findViewById(R.id.sidrbar);
		secondSideBar.setVisibility(View.GONE);
		firstPageList.setOnChildClickListener(childClickListener);
		firstPageList.setOnGroupClickListener(groupClickListener);
		secondPageList.setOnChildClickListener(childClickListener);
		secondPageList.setOnGroupClickListener(groupClickListener);
	}

	@Override
	protected void rightClick(int res) {
		super.rightClick(res);
		currentPoint = getCurrentPoint();
		List<CarSeries> tempSeriesList = null;
		// Seller mode joins selectedSeriesList and then brandSeriesList; with 3 selected and 5
		// brand entries, indices 0 to 2 are checked against seriesChecked[i] and 3 to 7 against
		// brandChecked[i - 3].
		if (sellerCarFlag == 1) {
			tempSeriesList = new ArrayList<CarSeries>();
			if (selectedSeriesList != null) {
				tempSeriesList.addAll(selectedSeriesList);
			}
			if (brandSeriesList != null) {
				tempSeriesList.addAll(brandSeriesList);
			}
		} else {
			tempSeriesList = currentPoint == 0 ? selectedSeriesList
					: brandSeriesList;
		}
		// A null or empty candidate list ends the method with no toast and no result.
		if (tempSeriesList != null && tempSeriesList.size() > 0) {
			List<CarSeries> selectedList = new ArrayList<CarSeries>();
			if (selectedList != null && selectedList.size() > 0) {
				selectedList.clear();
			}
			// Check states are taken from both adapters on each press, replacing the fields'
			// earlier lists.
			brandChecked = brandAdapter.getBrandChecked();
			seriesChecked = seriesAdapter.getSeriesChecked();
			for (int i = 0; i < tempSeriesList.size(); i++) {
				if (sellerCarFlag == 1) {
					if (i < selectedSeriesList.size()) {
						if (seriesChecked.get(i) == true) {
							selectedList.add(tempSeriesList.get(i));
						}
					} else {
						if (brandChecked.get(i - selectedSeriesList.size()) == true) {
							selectedList.add(tempSeriesList.get(i));
						}
					}
				} else {
					if (currentPoint == 0) {
						if (seriesChecked.get(i) == true) {
							selectedList.add(tempSeriesList.get(i));
						}
					} else {
						if (brandChecked.get(i) == true) {
							selectedList.add(tempSeriesList.get(i));
						}
					}
				}
			}
			// If at least one entry is checked, they are returned under select_list with RESULT_OK
			// and the screen closes; if none is checked, the car_pl_brand toast shows and the
			// screen stays open.
			if (selectedList != null && selectedList.size() > 0) {
				Intent i = new Intent();
				i.putExtra("select_list",
						(Serializable) selectedList);
				setResult(RESULT_OK, i);
				AppManager.getInstance().finishCurrentActivity();
			} else {
				Toast.makeText(context, R.string.car_pl_brand,
						1000).show();
			}
		}
	}

	/**
	 * Works on brandSeriesList in place: each CarSeries gets an upper-case pinyin and a sort key,
	 * and the same objects are returned in their original order in a new list. For example, pinyin
	 * zhangan becomes changan, giving key C and stored pinyin CHANGAN; a first character outside A
	 * to Z gives key #.
	 */
	final List<CarSeries> sortSeries() {
		List<CarSeries> sortList = new ArrayList<CarSeries>();
		for (CarSeries carSeries : brandSeriesList) {
			String pinyin = StringUtils.getPinyin(carSeries.getCarSeriesName());
			// 修正多音字“长”的拼音
			if (pinyin.equals("zhangan")) {
				pinyin = "changan";
			}
			if (pinyin.equals("zhangcheng")) {
				pinyin = "changcheng";
			}
			// 取得第一个
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				carSeries.setSortKey(sortString.toUpperCase());
			} else {
				carSeries.setSortKey("#");
			}

			carSeries.setPinying(pinyin.toUpperCase());
			sortList.add(carSeries);
		}
		return sortList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// carLogic is null when onCreate finished early, and then no listener was registered.
		if (carLogic != null) {
			carLogic.removeListener(eventListener);
		}
	}
}
