/*
 * Lists car brands in an expandable list with a letter side bar, loaded through the shared
 * VehicleLogic. onCreate fetches that logic object. onCreateView then builds the views, registers
 * eventListener for event 6, shows a loading dialog and requests the brands for the device
 * language with version "0". Listeners stored in fields handle the query result and the item,
 * group and side-bar clicks, while sortSeries gives each series in seriesList its sort key.
 * onDestroy removes the event listener.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.CarBrandHelper;
import com.renvenix.golo3.car.vehicle.adapter.BrandAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ConvalesceDetailCarBrandFragment extends ViewPagerFragment {
	private TextView dialogText;

	CarBrandHelper carHelper;
	ExpandableListView brandListView;
	SideBar sideBar;
	BrandAdapter brandAdapter;

	CarSeries selectedSeries;
	List<CarSeries> seriesList;
	List<CarSeries> resultList;
	private View rootView;

	private LayoutInflater inflater;
	private VehicleLogic vehicleLogic;
	List<Boolean> expandedStates = new ArrayList<Boolean>();
	CarSeries pendingSeries;
	IntentCallback callback;
	int selectedPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(container);
		// 事件注册
		vehicleLogic.addListener(eventListener, new int[]{6});
		LoadingDialog.show(getActivity(),
				getString(R.string.string_loading));
		String version = "0"; // 版本号
		vehicleLogic.loadCarBrands(NetworkUtils.getLanguage(), version);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so vehicleLogic is set before it is used there; it is
		// null if ServiceLocator holds no VehicleLogic.
		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
	}

	private View initView(ViewGroup container) {
		inflater = getActivity().getLayoutInflater();
		// 车辆品牌
		rootView = loadView(R.layout.car_brand_main,container, getActivity());
		carHelper = new CarBrandHelper();
		brandListView = (ExpandableListView) rootView
				.findViewById(R.id.expandlistview);
		dialogText = (TextView) rootView.findViewById(R.id.dialog);
		sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
		sideBar.setTextView(dialogText);
		// The side bar starts hidden; touches on it go to SideBarTouchListener, and it shows the
		// current letter in dialogText.
		sideBar.setVisibility(View.GONE);
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(
				this));
		brandListView.setOnChildClickListener(childClickListener);
		brandListView.setOnGroupClickListener(groupClickListener);
		return rootView;
	}

	/**
	 * 车系名拼音排序
	 * 
	 * @return
	 */
	final List<CarSeries> sortSeries() {
		// Does not reorder anything: it returns a new list holding the same CarSeries objects in
		// input order, each given a sort key and uppercase pinyin, and seriesList must be
		// non-null.
		List<CarSeries> destList = new ArrayList<CarSeries>();
		for (CarSeries carInfo : seriesList) {
			String pinyin = StringUtils.getPinyin(carInfo.getCarSeriesName());

			// Two pinyin results are replaced by fixed spellings before the first letter is taken;
			// for example, zhangan becomes changan, giving sort key C and pinyin CHANGAN.
			if (pinyin.equals("zhangan"))
				pinyin = "changan";

			if (pinyin.equals("zhangcheng"))
				pinyin = "changcheng";
			// An empty pinyin makes substring throw; any first character that is not A to Z after
			// upper-casing is grouped under #.
			String firstName = pinyin.substring(0, 1).toUpperCase();
			if (firstName.matches("[A-Z]")) {
				carInfo.setSortKey(firstName.toUpperCase());
			} else {
				carInfo.setSortKey("#");
			}
			carInfo.setPinying(pinyin.toUpperCase());
			destList.add(carInfo);
		}
		return destList;
	}

	/**
	 * 消息监听
	 */
	private EventListener eventListener = new CarBrandQueryListener(this);

	/**
	 * Single-method callback that receives a result Intent.
	 */
	public interface IntentCallback {
		public void onResult(Intent result);
	}

	/**
	 * 子项点击监听
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new BrandClickListener(
			this);

	/**
	 * 分组点击监听
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new BrandLetterClickListener(
			this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers ServiceLocator having returned no VehicleLogic in onCreate.
		if (vehicleLogic != null) {
			vehicleLogic.removeListener(eventListener);
		}
	}

}
