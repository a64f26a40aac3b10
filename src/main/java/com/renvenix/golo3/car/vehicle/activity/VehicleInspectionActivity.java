/*
 * Hosts a three-page pager for car self-detection: inside detection (page 0), clear codes (page 1)
 * and the user's reports (page 2), with a tab row, a sliding indicator under it and a car picker
 * in the title. Tab clicks, swipes and the "point" intent extra all move the pager and the
 * indicator together, and page changes swap the title, the right menu and the car picker's
 * visibility. When user info is present and the current car's belong value is "1",
 * isRestrictedUser pins the pager to the report page and tab clicks only show a toast. Message
 * listeners registered during setup refresh the count badge and call the listener objects set
 * through the public setters; onDestroy unregisters them.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.adapter.GoloFragmentPagerAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.report.CarReportLogic;
import com.renvenix.golo3.business.report.MessageCountManager2;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.car.vehicle.fragment.MyReportFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleClearCodesFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleInsideDetectionFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleOutsideCheckFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleTechnicianListFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.view.NoScrollViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检测详情
 */
public class VehicleInspectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MessageListener, CarWindow.CarSelectedListener {
	/**
	 * Tab texts for the three pages; newMsgCountView is the badge showing the report or unread
	 * count.
	 */
	private TextView insideDetectionTab, clearCodesTab, reportTab, newMsgCountView;
	private ImageView indicatorView;
	/**
	 * Pager whose swiping can be turned off with setNoScroll; this keeps restricted users on page
	 * 2.
	 */
	private NoScrollViewPager viewPager;
	private List<Fragment> fragments;
	/**
	 * Tabs in page order; its size of 3 sets the indicator width, so all tabs must be added before
	 * updateIndicatorWidth runs.
	 */
	private List<TextView> tabViews;
	private int screenWidth;
	private VehicleOutsideCheckFragment outsideCheckFragment;
	private CarWindow carWindow;
	private List<CarCord> carList;
	/**
	 * Car whose badge count is shown; read again from VehicleLogic during setup and on count
	 * messages.
	 */
	private CarCord selectedCar;
	/**
	 * Taken from the intent and passed into the detection fragments' arguments.
	 */
	private boolean startDiag;
	/**
	 * These listeners are set from outside through the setters below and may be null, so every
	 * call to them is guarded.
	 */
	private CarChangeListener carChangeListener;
	private CarSelectListener carSelectListener;
	private VehicleInsideDetectionFragment  insideDetectionFragment;
	private VehicleTechnicianListFragment technicianFragment;
	private VehicleClearCodesFragment clearCodesFragment;
	private MyReportFragment reportFragment;
	private List<DataChangeCallback> carCallbacks;
	private MineLogic mineService;
	private ReportRefreshListener reportRefreshListener;
	private boolean pageLocked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Stays false when the extra is absent.
		if (intent.hasExtra("startDiag")) {
			startDiag = intent.getBooleanExtra("startDiag", false);
		}
		initView(R.string.self_detection, R.layout.activity_vehicle_inspection);
		if (mineService == null) {
			mineService = ServiceLocator.getService(MineLogic.class);
		}
		// Message type 1 from this service triggers the report refresh in onMessageReceive.
		mineService.addListener(this,1);
		initViews();
		initFragments();
	}

	private void initViews() {
		insideDetectionTab = (TextView) findViewById(R.id.txtInsideDetection);
		clearCodesTab = (TextView) findViewById(R.id.txtClearCodes);
		reportTab = (TextView) findViewById(R.id.txt_my_report);
		newMsgCountView = (TextView) findViewById(R.id.my_report_new_msg_count_text);
		tabViews = new ArrayList<TextView>();
		tabViews.add(insideDetectionTab);
		tabViews.add(clearCodesTab);
		reportTab.setText(getResources().getString(R.string.my_report));
		insideDetectionTab.setVisibility(View.VISIBLE);
			// Starts with the title for page 0.
			updateTitleForPage(0);
			tabViews.add(reportTab);
		// Product code "121" takes report counts from CarReportLogic and all others take unread
		// counts from MessageCountManager2; onDestroy and updateMsgCount make the same choice.
		if("121".equals(AppConfig.productCode)){
			ServiceLocator.getService(CarReportLogic.class).addListener(this,1);
		}else{

			ServiceLocator.getService(MessageCountManager2.class).addListener(this,1);
		}
		indicatorView = (ImageView) findViewById(R.id.imgIndex);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
		// Runs after all three tabs are in tabViews, so the indicator gets a third of the screen
		// width.
		updateIndicatorWidth();
		insideDetectionTab.setOnClickListener(this);
		clearCodesTab.setOnClickListener(this);
		reportTab.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		setupCarWindow();
		// Read after setupCarWindow because that call may replace the current car in VehicleLogic.
		selectedCar = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
		updateMsgCount();
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		carCallbacks = new ArrayList<DataChangeCallback>();
		outsideCheckFragment = new VehicleOutsideCheckFragment();
		insideDetectionFragment = new VehicleInsideDetectionFragment();
		clearCodesFragment = new VehicleClearCodesFragment();
		
		// One bundle is shared by the outside-check and inside-detection fragments.
		Bundle data = new Bundle();
		data.putBoolean("startDiag", startDiag);
		outsideCheckFragment.setArguments(data);
		insideDetectionFragment.setArguments(data);
		technicianFragment = new VehicleTechnicianListFragment();
		Bundle dataTechnician=new Bundle();
		dataTechnician.putInt("BUNDLE_INDEX_KEY",1);
		technicianFragment.setArguments(dataTechnician);
		reportFragment = new MyReportFragment();
		Bundle reportData = new Bundle();
		reportData.putString("type", "1,3,6,7,8");
		reportFragment.setArguments(reportData);
		// Page order is fixed here; indices 0, 1 and 2 are relied on by tab clicks, the "point"
		// extra, updateTitleForPage and rightClick.
		fragments.add(insideDetectionFragment);
		fragments.add(clearCodesFragment);
		fragments.add(reportFragment);
		carCallbacks.add(outsideCheckFragment);
		viewPager.setAdapter(new GoloFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// Restricted users start on page 2 with swiping off.
		if (isRestrictedUser()) {
			viewPager.setNoScroll(true);
			viewPager.setCurrentItem(2);
			moveIndicator(2, 0);
		} else {
			viewPager.setNoScroll(false);
		}
		// A "point" extra of 0, 1 or 2 opens that page; any other value keeps the pager's current
		// page, and the extra is ignored for restricted users.
		if (!isRestrictedUser() && getIntent().hasExtra("point")) {
			switch (getIntent().getIntExtra("point", 0)) {
			case 0:
				viewPager.setCurrentItem(0);
				moveIndicator(0, 0);
				break;
			case 1:
				viewPager.setCurrentItem(1);
				moveIndicator(1, 0);
				break;
			case 2:
				viewPager.setCurrentItem(2);
				moveIndicator(2, 0);
				break;

			default:
				break;
			}

		}
	}

	private void updateIndicatorWidth() {
		screenWidth = ScreenUtils.getScreenSize()[0];
		// Example: a 1080-pixel-wide screen gives a 360 by 5 indicator.
		indicatorView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / tabViews.size(), 5));
	}

	private void moveIndicator(int position, float offset) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
		// Left margin is tab width times (position + offset); with 360 per tab, page 1 halfway to
		// page 2 (offset 0.5) gives 540. The width is divided as integers first, so any remainder
		// is dropped.
		layoutParams.setMargins((int) (screenWidth / tabViews.size() * (position + offset)), 0, 0, 0);
		indicatorView.requestLayout();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The car picker opens for every user, so it is handled before the restriction check; the
		// title_car case inside the switch is never reached.
		if (v.getId() == R.id.title_car) {
			carWindow.showPopup(new int[0]);
		}
		else if(isRestrictedUser()){
			// Restricted users get only this toast for tab taps and any other clicks.
			Toast.makeText(this,R.string.you_no_jurisdiction,Toast.LENGTH_SHORT).show();
		}else{
			switch (v.getId()) {
				case R.id.title_car:
					carWindow.showPopup(new int[0]);
					break;
				case R.id.txtInsideDetection:
					viewPager.setCurrentItem(0);
					moveIndicator(0, 0);
					break;
				case R.id.txtClearCodes:
					viewPager.setCurrentItem(1);
					moveIndicator(1, 0);
					break;
				case R.id.txt_my_report:
					viewPager.setCurrentItem(2);
					moveIndicator(2, 0);
					break;
				default:
					// Ids not handled here go to the base activity.
					super.onClick(v);
			}
		}

	}

	@Override
	protected void rightClick(int rightIndex) {
		// The right menu acts only on page 2: index 0 opens report search (guests are sent to
		// login instead) and index 1 opens statistics.
		if (viewPager.getCurrentItem() == 2) {
			if (rightIndex == 0) {
				if(AppConfig.isGuest()){
					startActivity(new Intent(this,LoginActivity.class));
				}else{
					Intent intent=new Intent(this, SearchFriendsActivity.class);
					intent.putExtra("SEARCH_TO_SEARCH_KEY","SEARCH_REPORT_KEY");
					showActivity(this,intent);
				}
			} else if (rightIndex == 1) {
				showActivity(this, new Intent(this, VehicleStatisticsActivity.class));
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Called repeatedly while swiping; arg0 is the page at the left edge and arg1 the fraction
		// scrolled toward the next one, so the indicator slides with the finger and the title
		// follows arg0.
		updateTitleForPage(arg0);
		moveIndicator(arg0, arg1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected tab is green, and all the others turn gray.
		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			TextView textView = tabViews.get(i);
			if (i == position) {
				textView.setTextColor(getResources().getColor(R.color.green_text_color));
			} else {
				textView.setTextColor(getResources().getColor(R.color.gray_text_color));
			}
		}
	}

	private void updateTitleForPage(int index) {
		// Page 2 shows the search and count icons with an empty title; pages 0 and 1 hide the
		// right menu and show their own titles.
		if (index == 2) {
			title_right_layout.setVisibility(View.VISIBLE);
			setTitle("");
			resetTitleRightMenu(R.drawable.search_image, R.drawable.titlebar_count_icon);
		} else if (index == 1) {
			title_right_layout.setVisibility(View.GONE);
			setTitle(getString(R.string.clear_codes));
		} else {
			title_right_layout.setVisibility(View.GONE);
			setTitle(getString(R.string.self_detection));
		}
		// The car picker is visible only on the report page.
		if (index == 2) {
			layout_car.setVisibility(View.VISIBLE);
		} else {
			layout_car.setVisibility(View.GONE);
		}
	}
	

	private void setupCarWindow() {
		if(AppConfig.isGuest()){
			carTitleName.setText("粤BGOLO88");
		}
		carWindow = new CarWindow(context,carTitleName,layout_car,557,3);
		selectedCar = carWindow.getCurrentCar();
		carList = carWindow.loadCars(557, new int[]{3});
		// With no cars loaded, the title text and the current car are left as they are.
		if (carList != null && carList.size() > 0) {
			// When the current car is not among the loaded cars, the first loaded car becomes
			// current and is written back to VehicleLogic.
			if (!carList.contains(selectedCar)) {
				selectedCar = carList.get(0);
				ServiceLocator.getService(VehicleLogic.class).setCurrentCar(selectedCar);
			}
			layout_car.setVisibility(View.VISIBLE);
			carTitleName.setText(carWindow.getCurrentCar().getMine_car_plate_num());
			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.pull_down), null);
		}
		carWindow.setCarSelectedListener(this);
		DiagnoseProcessManager.getInstance(context).initProcess();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the same service that initViews registered with.
		if("121".equals(AppConfig.productCode)){
			ServiceLocator.getService(CarReportLogic.class).removeListener(this);
		}else{

			ServiceLocator.getService(MessageCountManager2.class).removeListener(this);
		}
		if (mineService != null) {
			mineService.removeListener(this);
		}
	}

	@Override
	public void onCarSelected(CarCord item, int position) {
		// The restriction depends on the current car, so swipe locking is worked out again on each
		// car pick.
		if(isRestrictedUser()){
			viewPager.setNoScroll(true);
		}else{
			viewPager.setNoScroll(false);
		}
		if (carSelectListener != null) {
			carSelectListener.onCarSelected(item);
		}
	}

	@Override
	public void onMessageReceive(Object senderType, int messageType, Object... messageBody) {
		// MineLogic type 1 always returns here; only a first body value of 0 fires the report
		// refresh.
		if (senderType instanceof MineLogic) {
			switch (messageType) {
			case 1:
				if (Integer.valueOf(messageBody[0].toString()) == 0 && reportRefreshListener != null) {
					reportRefreshListener.onReportRefresh();
				}
				return;
			default:
				break;
			}
		}
		// Count messages of type 1 reload the current car, tell carChangeListener and update the
		// badge.
		if(senderType instanceof MessageCountManager2||senderType instanceof CarReportLogic) {
			switch (messageType) {
			case 1:
				selectedCar = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
				if (carChangeListener != null) {
					carChangeListener.onCarChanged();
				}
				updateMsgCount();
				break;
			}
		}
	}

	public void setCarChangeListener(CarChangeListener carChangeListener) {
		this.carChangeListener = carChangeListener;
	}

	public void setCarSelectListener(CarSelectListener carSelectListener) {
		this.carSelectListener = carSelectListener;
	}

	public void setReportRefreshListener(ReportRefreshListener reportRefreshListener) {
		this.reportRefreshListener = reportRefreshListener;
	}

	/**
	 * Callbacks fired from onMessageReceive and onCarSelected for whichever objects registered
	 * through the setters.
	 */
	public interface CarChangeListener {
		void onCarChanged();
	}

	public interface ReportRefreshListener {
		void onReportRefresh();
	}

	public interface CarSelectListener {
		void onCarSelected(CarCord car);
	}

	/**
	 * The badge shows only when a car is selected, its belong value is "0" and the count is
	 * nonzero; a count of 4 shows "4", while 0 hides it.
	 */
	private void updateMsgCount() {
		if (selectedCar != null) {
			if ("0".equals(selectedCar.getBelong())) {
				int count = 0;
				if("121".equals(AppConfig.productCode)){
					count = ServiceLocator.getService(CarReportLogic.class).getReportCount(selectedCar.getMine_car_id(),selectedCar.getSerial_no());
				}else{
					count = ServiceLocator.getService(MessageCountManager2.class).getUnreadCount();
				}

				if (count == 0) {
					newMsgCountView.setVisibility(View.GONE);
				} else {
					newMsgCountView.setVisibility(View.VISIBLE);
					newMsgCountView.setText(count + "");
				}
			} else {
				newMsgCountView.setVisibility(View.GONE);
			}
		} else {
			newMsgCountView.setVisibility(View.GONE);
		}
	}
	/**
	 * True only when user info is non-empty, VehicleLogic is available and the current car's
	 * belong value is "1"; such users can reach only page 2.
	 */
	private boolean isRestrictedUser(){
		if (!StringUtils2.isEmpty(ServiceLocator.getService(UserLogic.class).getUserInfo())
				&&ServiceLocator.getService(VehicleLogic.class)!=null) {
			CarCord car=ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
			if(car!=null){
				if(TextUtils.equals(car.getBelong(),"1")){
					return true;
				}
			}
		}
		return false;
	}
}
