/*
 * Hosts a technician list fragment in a frame built in code and, on confirm, shares a car report
 * with the technicians that fragment returns. onCreate picks the title from intent extras, reads
 * the report and brand id, looks up the current car, and puts VehicleTechnicianListFragment into
 * the frame, passing it the intent's extras plus extra flags. rightClick gets the technicians from
 * the fragment and starts a location fix handled by TechnicianSelectListener. shareReport builds
 * the request parameters, including the stored longitude and latitude, and sends them through
 * ReportInterface with a ReportCallback. onDestroy stops any running location request.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.log.Logger;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.fragment.VehicleTechnicianListFragment;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐技术员
 */
public class MineRecomTechListActivity extends BaseActivity {
	private VehicleTechnicianListFragment technicianFragment;
	private CarCord carCord;
	private String brandId;
	/**
	 * 结果分享
	 */
	private CarReport report;
	private ReportInterface reportInterface;
	LocationManager locationManager;
	/**
	 * Both start at 0.0 and are sent as they are by shareReport, so they need to hold the fix
	 * before it runs.
	 */
	double longitude, latitude;
	
	/**
	 * Set when the intent's "name" extra is "export_answer"; it changes the title and is forwarded
	 * to the fragment.
	 */
	private boolean exportAnswer = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Given R.id.content so the fragment transaction below can place the fragment in this
        // frame.
        layout.setId(R.id.content);
        layout.setLayoutParams(layoutParams);

        // 判断是由哪里进入的
        int index = R.string.my_vmt;
        Bundle bundle = getIntent().getExtras();
        // The title defaults to my_vmt, becomes technician_recommend when BUNDLE_INDEX_KEY is 1,
        // and the export check below can override both.
        if (bundle != null && bundle.containsKey("BUNDLE_INDEX_KEY")) {
            if (bundle.getInt("BUNDLE_INDEX_KEY") == 1) {
                index = R.string.technician_recommend;
            }
        }
        Intent intent = getIntent();
        report = (CarReport) intent.getSerializableExtra("report");
        brandId = intent.getStringExtra("brand_id");
        
        bundle = intent.getExtras();
        // Unlike the check above, bundle is read here without a null check, so the activity
        // expects to be started with extras.
        if (bundle.containsKey("name") && bundle.getString("name").equals("export_answer")) {
			index = R.string.choice_export;
			exportAnswer = true;
		}
        
		initView(index, layout, new int[]{R.drawable.titlebar_sure_icon});
		VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		// carCord stays null when no VehicleLogic service is registered.
		if (vehicleLogic != null) carCord = vehicleLogic.getCurrentCar();

       
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        technicianFragment = new VehicleTechnicianListFragment();
        fragmentTransaction.replace(R.id.content, technicianFragment);
        // getExtras returns a copy, so these flags change only the fragment's arguments and not
        // the intent; BUNDLE_INDEX_KEY is always 1 for the fragment, whatever title was picked.
        if (exportAnswer) {
			bundle.putBoolean("export_answer", true);
		}
        bundle.putBoolean("choice", true);
        bundle.putInt("BUNDLE_INDEX_KEY", 1);
		
        // Arguments are set before commit so the fragment has them when it is created.
        technicianFragment.setArguments(bundle);

        fragmentTransaction.commit();
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// Only index 0, the single confirm icon, is handled.
		switch (index) {
		case 0://技术员推荐
			// 通过定位，获取附近所有 所选技术员
			if (technicianFragment != null) {
				List technicianList = technicianFragment.getTechnicians();
				// With no technicians a toast is shown and no location request starts.
				if (technicianList != null && technicianList.size() > 0) {
					Logger.log("#####technicianList   size="+technicianList.size());
					
					// A new LocationManager is made on each tap and kept in a field so onDestroy
					// can stop it.
					locationManager = new LocationManager();
					locationManager.setLocationListener(new TechnicianSelectListener(this, technicianList));
					locationManager.startLocation(this);
					
				} else {
					Toast.makeText(this, R.string.no_technicians, Toast.LENGTH_SHORT).show();
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	/***
	 * 从附近中选好友，分享报告
	 */
	final void shareReport(List<LBSNearByUserInfo> userList) {
		reportInterface = new ReportInterface(this);
		Map<String, String> params = new HashMap<String, String>();

		// All chosen user ids joined with commas into one parameter.
		params.put("target", buildUserIdString(userList));
		params.put("lon", "" + longitude);
		params.put("lat", "" + latitude);
		/** 链接地址* */
		params.put("url", report.getUrl());
		params.put("brand_id", brandId);
		/** 描述信息* */
		params.put("text", ServiceLocator.getService(UserLogic.class).getNickName() + getResources().getString(R.string.diag_share_report_text));
		/** 类型：1检测报告分享* */
		params.put("type", "1");
		/** 哪个功能分享的* */
		params.put("title_name", getResources().getString(R.string.report_self_inspection));
		/** 报告ID* */
		params.put("report_id", "" + report.getId());

		reportInterface.shareReport(params, new ReportCallback(this));
	}
	/**
	 * 构建分享报告传参find_user的user_id
	 */
	private String buildUserIdString(List<LBSNearByUserInfo> userList) {
		StringBuilder targetStr = new StringBuilder();
		// Appends every id but the last with a trailing comma, then the last alone; users 11, 22
		// and 33 give "11,22,33". At least one user is required, since an empty list would call
		// get(-1).
		int size = userList.size();
		for (int i = 0; i < size - 1; i++) {
			targetStr.append(userList.get(i).getUser_id() + ",");
		}
		targetStr.append(userList.get(size - 1).getUser_id() + "");

		return targetStr.toString();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and drops the reference so a later callback has nothing to act
		// on.
		if(locationManager != null){
			locationManager.stopLocation();
			locationManager = null;
		}
	}
}
