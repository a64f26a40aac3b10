/*
 * Shows the fault codes recorded for a vehicle in a period, grouped in an expandable list, with a
 * title popup for switching the search view. onCreate picks the car, taking the current car from
 * VehicleLogic for app type "121" or a CarCord passed in the intent for the dealer app types, and
 * reads an optional month or post time. initViews builds both lists and requests fault codes for
 * the month, converted to Unix seconds, or else for the post time. loadFaultCodes reuses
 * faultCodeList when it already has entries and otherwise calls StaticInterface with a callback,
 * while loadFaultDetails requests one page of detail rows for a single code id.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.FaultCodeGroupAdapter;
import com.renvenix.golo3.car.vehicle.adapter.FaultCodeListAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 故障码查询
 */
public class VehicleFaultCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Network interface for the statistics requests; created in onCreate with this activity.
	 */
	private StaticInterface staticInterface;
	/**
	 * Both request methods read the serial number and car id from this object.
	 */
	private CarCord carCord;
	List<ReportCountFaultCode> faultCodeList;
	ReportCountFaultCode systemFaultCode;
	ReportCountFaultCode selectedFaultCode;
	List<ReportCountFaultCode.ReportCountFaultCodeItem> faultItems, timeItems;
	String postTime;

	private String month;
	/**
	 * Start of the requested month in seconds, sent as the request time.
	 */
	private Long monthTimestamp;

	ExpandableListView expandListView;
	KJListView listView;
	FaultCodeGroupAdapter expandAdapter;
	FaultCodeListAdapter listAdapter;
	/**
	 * Page number passed to loadFaultDetails, whose page size is fixed at 10.
	 */
	int pageIndex;
	PopupWindow popupWindow;
	private View popupView;

	/**
	 * Report type sent with every request from this page.
	 */
	String reportType = "3";// 故障码 3

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("", R.layout.vehicle_fault_code, new int[0]);
		staticInterface = new StaticInterface(this);
		// The app type decides whether the car comes from the logic service or from the intent.
		if (AppConfig.appType.equals("121")) {
    		VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
    		carCord = vehicleLogic.getCurrentCar();
    	} else if (AppConfig.appType.equals(AppConfig.dealerAppType) || AppConfig.appType.equals(AppConfig.dealerAppType2)) {
    		if (getIntent().hasExtra("carCord")) {
    			carCord = (CarCord) getIntent().getSerializableExtra("carCord");
    		}
    	}
		if (getIntent().hasExtra("postTime")) {
			postTime = getIntent().getStringExtra("postTime");
		}
		if (getIntent().hasExtra("month")) {
			month = getIntent().getStringExtra("month");
		}

		initViews();
	}

	private void initViews() {
		layout_car.setVisibility(View.VISIBLE);
		carTitleName.setText(getString(R.string.search_sys));
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.pull_down), null);
		expandListView = (ExpandableListView) findViewById(R.id.expandlistview);
		listView = (KJListView) findViewById(R.id.listview);

		listView.setPullRefreshEnable(false);
		// Paging is driven by load-more through the refresh listener; pull-to-refresh stays off.
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(new FaultCodeRefreshListener(this));

		expandAdapter = new FaultCodeGroupAdapter(this, faultCodeList);
		expandListView.setAdapter(expandAdapter);
		// A month extra takes precedence over postTime.
		if (!StringUtils.isEmpty(month)) {
			
			// The year-month pattern parses to midnight on the first day of that month in the
			// default time zone; dividing by 1000 turns milliseconds into seconds, e.g. 1,000,000
			// ms becomes 1000.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
			Date date = null;
			try {
				date = simpleDateFormat.parse(month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			monthTimestamp = date.getTime() / 1000;
			
			loadFaultCodes(monthTimestamp + "");
		} else {
			loadFaultCodes(postTime);
		}
		
		listAdapter = new FaultCodeListAdapter(this, selectedFaultCode, "2");
		listView.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {
		// Reports the click to the tracing agent before normal handling.
		NBSEventTrace.onClickEvent(v);
		// The base class handles its own title clicks before the title_car case here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_car:
			showPopup();
			break;
		}
	}

	final void loadFaultCodes(String requestTime) {
		// With cached codes no request is made: every group is expanded and the expandable list
		// replaces the paged list.
		if (faultCodeList != null && faultCodeList.size() > 0) {
			expandAdapter.setData(faultCodeList);
			for (int i = 0; i < faultCodeList.size(); i++) {
				expandListView.expandGroup(i);
			}
			expandListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			// The loading dialog is shown before the request; the callback receives the result.
			LoadingDialog.show(this, getString(R.string.string_loading));
			staticInterface.getFaultDetail(carCord.getSerial_no(), carCord.getMine_car_id(), requestTime, reportType, null, null,
					new FaultCodeLoadCallback(this));
		}
	}

	final void loadFaultDetails(String id) {
		LoadingDialog.show(this, getString(R.string.string_loading));
		
		staticInterface.getFaultDetailInfo(carCord.getSerial_no(), carCord.getMine_car_id(), id, reportType, "" + pageIndex, "10", new FaultDetailCallback(this));
		
	}

	// 页面弹框弹出
	private void showPopup() {
		// The popup layout is inflated once and reused on later opens.
		if (popupView == null) {
			popupView = View.inflate(this, R.layout.vehicle_fault_code_popu, null);
		}

		TextView txtSys, txtFault, txtTime;
		txtSys = (TextView) popupView.findViewById(R.id.txt_sys);
		txtFault = (TextView) popupView.findViewById(R.id.txt_fault);
		txtTime = (TextView) popupView.findViewById(R.id.txt_time);
		// Click listeners are set on each open; the same views are reused, so each call replaces
		// the previous listener.
		txtSys.setOnClickListener(new SysClickListener(this));
		txtFault.setOnClickListener(new FaultClickListener(this));
		txtTime.setOnClickListener(new TimeClickListener(this));
		// The window and its size are set up only on the first open.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 使其聚集
			popupWindow.setFocusable(true);
			// 设置允许在外点击消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setContentView(popupView);
			// 设置弹出窗体的高。 根据控件内容计算，取其宽和高
			popupView.measure(0, 0);
			popupWindow.setWidth(popupView.getMeasuredWidth());
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// 设置弹出窗体显示的位置 // X:相对x轴的左右偏移量，Y:相对Y轴的上下偏移量
		popupWindow.showAsDropDown(carTitleName, ScreenUtils.dpToPx(0), 0);
		popupWindow.update();
	}
}
