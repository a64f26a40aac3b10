/*
 * Edits which notices the user subscribes to and saves the choices as "1" or "0" flags. onCreate
 * binds the checkboxes, hides rows by app type and creates subscriptionApi with the click
 * listeners. Each onResume asks subscriptionApi for the current plans through
 * SubscriptionLoadCallback. restoreSettings fills unchecked boxes from subscriptionInfo, so that
 * field must be set before it runs. The title-bar right button saves through saveSubscription, and
 * weather is only saved when the user profile holds a country equal to the localized china string
 * and a city. City pickers report back in onActivityResult under request codes 101 and 102.
 */
package com.renvenix.golo3.setting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.interfaces.SubscriptionInterface;
import com.renvenix.golo3.interfaces.im.mine.model.SubscriptionPlan;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * 设置信息订阅类型界面
 */
public class SubscriptionSettingActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The third argument is the title-bar right icon, and its tap arrives in rightClick.
		initView(R.string.subscription,
                R.layout.soft_setting_subscription_setting_layout, R.drawable.titlebar_sure_icon);
		
		goloNewsCheck = (CheckBox) findViewById(R.id.checkbox_golo_news);
		weatherCheck = (CheckBox) findViewById(R.id.checkbox_weather);

		limitLineCheck = (CheckBox) findViewById(R.id.checkbox_limit_line);
		limitLineLayout = (RelativeLayout) findViewById(R.id.layout_limit_line);

		festivalRemindCheck = (CheckBox) findViewById(R.id.checkbox_festival_remind);
		festivalReportCheck = (CheckBox) findViewById(R.id.checkbox_festival_report);
		flowRemindCheck = (CheckBox) findViewById(R.id.checkbox_flow_remind);
		nearRoadCheck = (CheckBox) findViewById(R.id.checkbox_near_road);
		costStatisticsCheck = (CheckBox) findViewById(R.id.checkbox_cost_statistics);
		travelStatisticsCheck = (CheckBox) findViewById(R.id.checkbox_travel_statistics);
		
		if(AppConfig.appType.equals(AppConfig.customerType)){
			findViewById(R.id.nearby_road_condition).setVisibility(View.GONE);
			findViewById(R.id.near_road_line).setVisibility(View.GONE);
		}

		flowRemindText = (TextView) findViewById(R.id.flow_remind_tv);
		flowRemindLayout = (RelativeLayout) findViewById(R.id.flow_remind_rl);
		costStatisticsLayout = (RelativeLayout) findViewById(R.id.cost_statistics_condition);
		travelStatisticsLayout = (RelativeLayout) findViewById(R.id.travel_statistics_condition);
		
		// Customer builds hide flow, cost, travel, weather and limit rows; shop builds hide cost,
		// travel, weather, limit and nearby-road rows.
		if(AppConfig.appType.equals(AppConfig.customerType)){
			flowRemindLayout.setVisibility(View.GONE);
			flowRemindText.setVisibility(View.GONE);
			costStatisticsLayout.setVisibility(View.GONE);
			travelStatisticsLayout.setVisibility(View.GONE);
			findViewById(R.id.weather_all_layout).setVisibility(View.GONE);
			findViewById(R.id.layout_limit_line).setVisibility(View.GONE);
		}else if(AppConfig.appType.equals(AppConfig.shopType)){
			costStatisticsLayout.setVisibility(View.GONE);
			travelStatisticsLayout.setVisibility(View.GONE);
			findViewById(R.id.weather_all_layout).setVisibility(View.GONE);
			findViewById(R.id.layout_limit_line).setVisibility(View.GONE);
			findViewById(R.id.nearby_road_condition).setVisibility(View.GONE);
		}
		
		initListeners();
	}

	private void initListeners() {
		// Created here so it exists before onResume calls it; onDestroy calls init on it.
		subscriptionApi = new SubscriptionInterface(this);
		limitLineLayout.setOnClickListener(new CityClickListener(this));
		limitLineCheck.setOnClickListener(new LimitLineClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from a city picker also reloads the plans.
		if (NetworkUtils.isNetworkAvailable(this)) {// 判断网络是否可用
			LoadingDialog.show(context, R.string.string_loading);
			subscriptionApi.getSubscriptionPlans(new SubscriptionLoadCallback(this));// 获取信息类型
		} else {// 网络不可用
			Toast.makeText(this, R.string.network_ineffective,
					Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * 设置天气、限行是否选中 当用户不输入城市时设置为不选中
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No data: request 101 only clears cityLimitSet and leaves the box as it is, while any
		// other code unchecks weather.
		if (data == null) {
			if (requestCode == 101) {
				cityLimitSet = false;
			} else {
				weatherCheck.setChecked(false);
			}
		} else if (resultCode == RESULT_OK) {
			// Data that comes with a result other than RESULT_OK changes nothing.
			switch (requestCode) {
			case 101:
				if (data.getBooleanExtra("is_setted", false)) {
					cityLimitSet = true;
				} else {
					cityLimitSet = false;
				}
				// The limit box mirrors the picker's is_setted flag, which defaults to false when
				// the extra is absent.
				limitLineCheck.setChecked(cityLimitSet);
				break;
			case 102:
				// Weather stays checked only if the picker returned a non-empty city_name.
				if (!StringUtils.isEmpty(data.getStringExtra("city_name"))) {
					weatherCheck.setChecked(true);
				} else {
					weatherCheck.setChecked(false);
				}
				break;
			}
		}
	}

	@Override
	protected void rightClick(int index) {
		saveSubscription();
	}

	/**
	 * 保存设置
	 */
	private void saveSubscription() { 
		// Without a country equal to the localized china string and a non-empty city, the city
		// dialog opens and nothing is saved.
		if(weatherCheck.isChecked()){
			if (StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getCountry()) 
					|| !ServiceLocator.getService(UserLogic.class).getCountry().equals(getString(R.string.china)) 
					|| StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getCity())) {
				// 用户没有输入城市，保存时弹出此提示窗口，请输入城市后保存
					showCityDialog(this, 100);
					return;
			}
		}
		// Each box becomes "1" when checked and "0" otherwise, including boxes whose rows are
		// hidden.
		String optionWeather = weatherCheck.isChecked() ? "1" : "0"; // 天气
		String optionCarLimit = limitLineCheck.isChecked() ? "1" : "0"; // 限行
		String optionFestival = festivalRemindCheck.isChecked() ? "1" : "0"; // 节日
		String optionFlow = flowRemindCheck.isChecked() ? "1" : "0"; // 车联无忧
		String optionCostStatistics = costStatisticsCheck.isChecked() ? "1"
				: "0"; // 油耗统计
		String optionTravelStatistics = travelStatisticsCheck.isChecked() ? "1"
				: "0";// 行程统计
		String optionNearRoad = nearRoadCheck.isChecked() ? "1" : "0";// 周边事件

		if (NetworkUtils.isNetworkAvailable(this)) {// 判断网络是否可用
			// The first argument is null; the flags go in this order: weather, car limit,
			// festival, flow, cost, near road, travel.
			subscriptionApi.updateSubscription(null, optionWeather,
                    optionCarLimit, optionFestival, optionFlow,
                    optionCostStatistics, optionNearRoad, optionTravelStatistics,
					new SubscriptionSaveCallback(this));
		} else {
			Toast.makeText(this, R.string.network_ineffective,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化订阅信息设置
	 */
	final void restoreSettings() {
		// 判断是否已经设置天气
		if (!weatherCheck.isChecked()) {
			// Only unchecked boxes are updated, and only an exact "1" checks them. A box the user
			// or a picker already checked stays checked even if the plan says "0".
			if (!StringUtils.isEmpty(subscriptionInfo.getWeather())
					&& subscriptionInfo.getWeather().equals("1")) {
				weatherCheck.setChecked(true);
			} else {
				weatherCheck.setChecked(false);
			}
		}
		// 判断是否已经设置限行
		if (!limitLineCheck.isChecked()) {
			if (!StringUtils.isEmpty(subscriptionInfo.getLimitLine())
					&& subscriptionInfo.getLimitLine().equals("1")) {
				limitLineCheck.setChecked(true);
			} else {
				limitLineCheck.setChecked(false);
			}
		}
		// 判断是否已经设置油耗统计
		if (!costStatisticsCheck.isChecked()) {
			if (!StringUtils.isEmpty(subscriptionInfo.getCostStatistics())
					&& subscriptionInfo.getCostStatistics().equals("1")) {
				costStatisticsCheck.setChecked(true);
			} else {
				costStatisticsCheck.setChecked(false);
			}
		}
		// 判断是否已经设置行程统计
		if (!travelStatisticsCheck.isChecked()) {
			if (!StringUtils.isEmpty(subscriptionInfo.getTravelStatistics())
					&& subscriptionInfo.getTravelStatistics().equals("1")) {
				travelStatisticsCheck.setChecked(true);
			} else {
				travelStatisticsCheck.setChecked(false);
			}
		}
		// 判断是否已经设置节日提醒
		if (!festivalRemindCheck.isChecked()) {
			if (!StringUtils.isEmpty(subscriptionInfo.getFestivalRemind())
					&& subscriptionInfo.getFestivalRemind().equals("1")) {
				festivalRemindCheck.setChecked(true);
			} else {
				festivalRemindCheck.setChecked(false);
			}
		}
		// 判断是否已经设置邻近道路
		if (!nearRoadCheck.isChecked()) {
			if (!StringUtils.isEmpty(subscriptionInfo.getNearRoad())
					&& subscriptionInfo.getNearRoad().equals("1")) {
				nearRoadCheck.setChecked(true);
			} else {
				nearRoadCheck.setChecked(false);
			}
		}
		
		// Without a VehicleLogic service every activity is closed and no rows are changed.
		VehicleLogic vLogic = ServiceLocator.getService(VehicleLogic.class);
		if (vLogic == null) {
			AppManager.getInstance().finishAll();
			return;
		}
		CarCord carCord = vLogic.getCurrentCar();
		// With a current car, the flow row is handled only for car type 3: hidden when appType is
		// "141", shown otherwise. The flow box follows the plan either way, and the return skips
		// the hiding below.
		if (carCord != null) {
			String serial_no = carCord.getSerial_no();
			if (!StringUtils2.isBlank(serial_no)) {
				int type = VehicleLogic.getCarType(serial_no);
				if (type == 3) {
					if (AppConfig.appType.equals("141")) {
						flowRemindLayout.setVisibility(View.GONE);
						flowRemindText.setVisibility(View.GONE);
					} else {
						flowRemindText.setVisibility(View.VISIBLE);
						flowRemindLayout.setVisibility(View.VISIBLE);
					}
					// 判断是否已经设置车联无忧
					if (!StringUtils.isEmpty(subscriptionInfo.getFlowRemind())
							&& subscriptionInfo.getFlowRemind().equals("1")) {
						flowRemindCheck.setChecked(true);
					} else {
						flowRemindCheck.setChecked(false);
					}
				}
			}
			return;
		}
		// Reached only when there is no current car; these rows are hidden whatever the plan
		// holds.
		findViewById(R.id.nearby_road_condition).setVisibility(View.GONE);
		travelStatisticsLayout.setVisibility(View.GONE);
		flowRemindText.setVisibility(View.GONE);
		flowRemindLayout.setVisibility(View.GONE);
	}

	/**
	 * 用户没有输入城市，保存时弹出此提示窗口，请输入城市后保存
	 */
	public void showCityDialog(Context context, int i) {
		// Cancel and settings buttons each get a listener holding this activity, and the dialog is
		// kept in cityDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("")
				.setMessage(R.string.set_subscription_city_is_null)
				.setNegativeButton(R.string.btn_cancel, new CityDialogNegativeListener(this));
		builder.setPositiveButton(R.string.setting, new CityDialogPositiveListener(this));
		cityDialog = builder.create();
		cityDialog.show();
	}

	/**
	 * Not assigned in any method here; restoreSettings reads it.
	 */
	SubscriptionPlan subscriptionInfo;

	private CheckBox goloNewsCheck;
	private CheckBox weatherCheck;
	CheckBox limitLineCheck;

	private CheckBox festivalRemindCheck;
	private CheckBox festivalReportCheck;
	private CheckBox flowRemindCheck;
	private CheckBox nearRoadCheck;
	private CheckBox costStatisticsCheck;
	private CheckBox travelStatisticsCheck;

	private TextView flowRemindText;

	private RelativeLayout limitLineLayout;
	private RelativeLayout flowRemindLayout;
	private RelativeLayout costStatisticsLayout;
	private RelativeLayout travelStatisticsLayout;

	private AlertDialog cityDialog;
	private SubscriptionInterface subscriptionApi;
	/**
	 * Set only from onActivityResult for request 101.
	 */
	boolean cityLimitSet = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// subscriptionApi is always created in onCreate, so it is non-null here.
		subscriptionApi.init();
	}
}
