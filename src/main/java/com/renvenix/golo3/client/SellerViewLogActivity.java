/*
 * Shows one client's records in a sliding pager and changes the title's right menu to match the
 * page and the app id. initPages builds five fragments once, in this order: info, service,
 * maintenance record, mileage and detecting report. Each fragment receives intent extras such as
 * "mine_car_id" and "serial_no". onPageSelected stores currentPage, and rightClick uses it to
 * choose the action: opening orders, assigning a technician, changing group, setting the
 * maintenance cycle, adding a record or unbinding. Child screens started with request code 10002
 * that return RESULT_OK set the changed flag, and finishWithResult turns that flag into the
 * activity result and ClientDataManager flags.
 */
package com.renvenix.golo3.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleMaintenanceRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.MaintenanceCycleActivity;
import com.renvenix.golo3.car.vehicle.fragment.VehicleFaultFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleMaintenanceRecordFragment;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.client.adapter.ClientManegerFragmentAdapter;
import com.renvenix.golo3.client.fragment.MileageRecordFragment;
import com.renvenix.golo3.client.fragment.SellerClientMineCarInfoFragment;
import com.renvenix.golo3.client.fragment.SellerDetectingReportFragment;
import com.renvenix.golo3.client.fragment.SellerSeverFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;

/**
 * 车主记录页面
 * 
 */
public class SellerViewLogActivity extends SlidingAroundableActivity implements
		PageChangeListener {
	/**
	 * Index of the selected page, from 0 to 4, kept up to date by onPageSelected; it starts at 0
	 * to match the first page shown.
	 */
	private int currentPage = 0;
	/**
	 * Static, so every instance shares one value; onCreate resets it to false for each new screen.
	 */
	public static boolean changed = false;
	ClientInterface clientInterface;
	private SellerClientMineCarInfoFragment mineCarInfoFragment;
	private SellerSeverFragment serviceFragment;
	private VehicleMaintenanceRecordFragment maintenanceRecordFragment;
	private MileageRecordFragment mileageFragment;
	private VehicleFaultFragment faultFragment;
	private SellerDetectingReportFragment detectingReportFragment;
	/**
	 * Reused list handed to the pager adapter; createFragments clears it and fills it again.
	 */
	private ArrayList<Fragment> fragments;
	ClientInputDialog dialog;
	private ClientManegerFragmentAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changed = false;
		if (clientInterface == null) {
			clientInterface = new ClientInterface(this);
		}
		initPages();
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// With no network, no menu action runs at all.
		if (NetworkUtils.isNetworkUnavailable()) {
			return;
		}
		Intent intent;
		// In the seller app, the action depends on both the current page and the menu entry.
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			switch (currentPage) {
			case 0:
				// Page 0: entry 0 opens the order list in mode 4 and entry 1 asks to unbind,
				// following the order of the two entries set for page 0 on an unlimited account.
				switch (position) {
				case 0:
					intent = new Intent(context,
							MyOrderListActivity.class);
					intent.putExtra("orderListType", 4);
					startActivity(intent);
					break;
				case 1:
					showUnbindDialog();
					break;
				}
				break;
			case 1:// 服务
				switch (position) {
				case 0:
					// Assigning a technician needs a serial number; with an empty or missing
					// "serial_no" the tap does nothing.
					if (!StringUtils.isEmpty(getIntent().getStringExtra(
							"serial_no"))) {
						Bundle bundle = new Bundle();
						bundle.putString("serial_no", getIntent()
								.getStringExtra("serial_no"));
						intent = new Intent(context,
								AssignTechListActivity.class);
						intent.putExtras(bundle);
						// Request code 10002 is shared with the group change below, and
						// onActivityResult treats both the same way.
						startActivityForResult(intent, 10002);
					}
					break;
				case 1:
					intent = new Intent(context, SellerChangeGroupActivity.class);
					intent.putExtra("seller_user_id", getIntent().getStringExtra("seller_user_id"));
					startActivityForResult(intent, 10002);
					break;
				}
				break;
			case 2:// 车况
				switch (position) {
				case 0:// 设置保养周期
					intent = new Intent(SellerViewLogActivity.this, MaintenanceCycleActivity.class);
					intent.putExtra("mine_car_id", getIntent().getStringExtra("mine_car_id"));
					intent.putExtra("serial_no", getIntent().getStringExtra("serial_no"));
					// The maintenance cycle screen receives the client's id under the key
					// "user_id".
					intent.putExtra("user_id", getIntent().getStringExtra("seller_user_id"));
					startActivity(intent);
					break;
				case 1:// 添加保养记录
					intent = new Intent(SellerViewLogActivity.this, AddVehicleMaintenanceRecordActivity.class);
					// Inside the seller branch the first test already holds, so these four extras
					// are always added.
					if (AppConfig.sellerAppId.equals(AppConfig.appId) || "141".equals(AppConfig.appId)) {
						intent.putExtra("seller_user_id", getIntent().getStringExtra("seller_user_id"));
						intent.putExtra("seller_total_mile", getIntent().getStringExtra("seller_total_mile"));
						intent.putExtra("isEdiet", getIntent().getStringExtra("isEdiet"));
						intent.putExtra("serial_no", getIntent().getStringExtra("serial_no"));
					}
					intent.putExtra("mine_car_id", getIntent().getStringExtra("mine_car_id"));
					startActivity(intent);
					break;
				}
				break;
			}
		} else if (AppConfig.appId.equals(AppConfig.ownerAppId)) {
			switch (currentPage) {
			case 2:// 车况
				switch (position) {
				case 0:// 设置保养周期
					intent = new Intent(SellerViewLogActivity.this,
							MaintenanceCycleActivity.class);
					intent.putExtra("mine_car_id", getIntent()
							.getStringExtra("mine_car_id"));
					intent.putExtra("serial_no", getIntent()
							.getStringExtra("serial_no"));
					intent.putExtra("user_id", getIntent()
							.getStringExtra("seller_user_id"));
					startActivity(intent);
					break;
				case 1:// 添加保养记录
					intent = new Intent(SellerViewLogActivity.this,
							AddVehicleMaintenanceRecordActivity.class);
					// Unlike the seller branch, this branch adds no "serial_no", and the other
					// extras are added only when the app id equals the seller id or "141".
					if (AppConfig.sellerAppId.equals(AppConfig.appId) ||
							"141".equals(AppConfig.appId)) {
						intent.putExtra("seller_user_id", getIntent()
								.getStringExtra("seller_user_id"));
						intent.putExtra("seller_total_mile", getIntent()
								.getStringExtra("seller_total_mile"));
						intent.putExtra("isEdiet", getIntent()
								.getStringExtra("isEdiet"));
					}
					intent.putExtra("mine_car_id", getIntent()
							.getStringExtra("mine_car_id"));
					startActivity(intent);
					break;
				}
				break;
			}
		}
	}

	public void initPages() {
		// The activity listens for page changes so that currentPage and the menu follow the pager.
		setOnPageChangeListener(this);
		String[] titles = getResources().getStringArray(
				R.array.seller_user_recode_array);
		// fragments
		if (pagerAdapter == null) {
			// The adapter and its fragments are built only once; later calls reuse them.
			ArrayList<Fragment> frags = createFragments();
			pagerAdapter = new ClientManegerFragmentAdapter(
					getSupportFragmentManager(), frags, titles);
		}
		// An empty or missing nickname gives an empty title rather than null.
		String userName = "";
		if (!StringUtils
				.isEmpty(getIntent().getStringExtra("seller_nick_name"))) {
			userName = getIntent().getStringExtra("seller_nick_name");
		}
		initSlidableFragment(userName, this.pagerAdapter);
		// The first menu matches the page 0 case in onPageSelected, because currentPage starts at
		// 0.
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			if (ServiceLocator.getService(ShopLogic.class).isLimitedAccount()) {
				resetTitleRightMenu(R.string.data_traffic_recode);
			} else {
				resetTitleRightMenu(R.string.data_traffic_recode,
						R.string.shops_unbind_two);
			}
		}
		if (AppConfig.appId.equals(AppConfig.ownerAppId)) {
			resetTitleRightMenu();
		}

		// An "ismileage" extra is checked before "is_vehicle_fault": true opens page 3 or page 4
		// and false opens page 0, so ismileage=true shows the mileage page.
		if (getIntent().hasExtra("ismileage")) {
			getPagerView().setCurrentItem(
					getIntent().getBooleanExtra("ismileage", false) ? 3 : 0);
		} else if (getIntent().hasExtra("is_vehicle_fault")) {
			getPagerView().setCurrentItem(
					getIntent().getBooleanExtra("is_vehicle_fault", false) ? 4
							: 0);
		}
	}

	private ArrayList<Fragment> createFragments() {
		// Clearing before refilling keeps the list at exactly five entries if this method is
		// called again.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		// Each fragment is built only when its field is null, so its arguments are read from the
		// intent once and a repeated call reuses the same instance.
		if (maintenanceRecordFragment == null) {
			// 保养记录
			maintenanceRecordFragment = new VehicleMaintenanceRecordFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mine_car_id", getIntent().getStringExtra("mine_car_id"));
			bundle.putString("serial_no", getIntent().getStringExtra("serial_no"));
			bundle.putString("seller_user_id", getIntent().getStringExtra("seller_user_id"));
			bundle.putString("seller_total_mile", getIntent().getStringExtra("seller_total_mile"));
			bundle.putString("isEdiet", getIntent().getStringExtra("isEdiet"));
			maintenanceRecordFragment.setArguments(bundle);
		}
		if (serviceFragment == null) {
			Bundle serviceBundle = new Bundle();
			serviceBundle.putString("seller_user_id", getIntent().getStringExtra("seller_user_id"));
			serviceFragment = new SellerSeverFragment();
			serviceFragment.setArguments(serviceBundle);
		}

		if (mileageFragment == null) {
			// 里程记录
			mileageFragment = new MileageRecordFragment();
			Bundle bundle = new Bundle();
			bundle.putString("serial_no", getIntent().getStringExtra("serial_no"));
			mileageFragment.setArguments(bundle);
		}
		if (faultFragment == null) {
			// 故障记录
			faultFragment = new VehicleFaultFragment();
			Bundle bundle = new Bundle();
			bundle.putString("car_id", getIntent().getStringExtra("mine_car_id"));
			bundle.putString("serial_no", getIntent().getStringExtra("serial_no"));
			bundle.putString("post_time", "5");
			faultFragment.setArguments(bundle);
		}
		if (detectingReportFragment == null) {
			// 检测报告记录
			detectingReportFragment = new SellerDetectingReportFragment();
			Bundle bundle = new Bundle();
			// Like the fault fragment, it takes its car id from the "mine_car_id" extra and uses a
			// fixed "post_time" of "5".
			bundle.putString("car_id", getIntent().getStringExtra("mine_car_id"));
			bundle.putString("serial_no", getIntent().getStringExtra("serial_no"));
			bundle.putString("post_time", "5");
			detectingReportFragment.setArguments(bundle);
		}
		if (mineCarInfoFragment == null) {
			// 信息
			Bundle bundle = new Bundle();
			bundle.putString("seller_total_mile", getIntent().getStringExtra("seller_total_mile"));
			bundle.putString("client_user_id", getIntent().getStringExtra("client_user_id"));
			bundle.putString("mine_car_id", getIntent().getStringExtra("mine_car_id"));
			bundle.putString("serial_no", getIntent().getStringExtra("serial_no"));
			mineCarInfoFragment = new SellerClientMineCarInfoFragment();
			mineCarInfoFragment.setArguments(bundle);
		}
		// The order here fixes the page indexes (0 info, 1 service, 2 maintenance record, 3
		// mileage, 4 detecting report), and rightClick, onPageSelected and the start-page extras
		// all rely on it.
		fragments.add(mineCarInfoFragment);
		fragments.add(serviceFragment);
		fragments.add(maintenanceRecordFragment);
		fragments.add(mileageFragment);
		fragments.add(detectingReportFragment);
		return fragments;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Saved for rightClick, which receives no page argument.
		currentPage = position;
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			switch (position) {
			case 0:
				// Limited accounts lose the unbind entry on page 0 and every entry on pages 1 and
				// 2.
				if (ServiceLocator.getService(ShopLogic.class).isLimitedAccount()) {
					resetTitleRightMenu(R.string.data_traffic_recode);
				} else {
					resetTitleRightMenu(R.string.data_traffic_recode,
							R.string.shops_unbind_two);
				}
				break;
			case 1:
				if (ServiceLocator.getService(ShopLogic.class).isLimitedAccount()) {
					resetTitleRightMenu();
				} else {
					resetTitleRightMenu(R.string.proc_setp_tech,
							R.string.seller_choose_group);
				}
				break;
			case 2:
				if (ServiceLocator.getService(ShopLogic.class).isLimitedAccount()) {
					resetTitleRightMenu();
				} else {
					resetTitleRightMenu(R.string.setting,
							R.drawable.seller_add_btn);
				}
				break;
			case 3:
				resetTitleRightMenu();
				break;
			case 4:
				resetTitleRightMenu();
				break;
			}
		}
		if (AppConfig.appId.equals(AppConfig.ownerAppId)) {
			switch (position) {
			case 0:// 信息
				resetTitleRightMenu();
				break;
			case 1:// 服务
				resetTitleRightMenu();
				break;
			case 2:// 车况
				// The owner app has menu entries only on page 2, and rightClick's owner branch
				// handles them as entries 0 and 1.
				resetTitleRightMenu(R.string.setting, R.string.add_new_bind_shop);
				break;
			case 3:
				resetTitleRightMenu();
				break;
			case 4:
				resetTitleRightMenu();
				break;
			}
		}
	}

	private void showUnbindDialog() {
		dialog = new ClientInputDialog(context,
				new UnbindConfirmCallback(this));
		dialog.show();

		dialog.setTitle(R.string.shops_unbind_two);
		// The message is filled in with the nickname extra, or with an empty string when there is
		// none.
		dialog.setMessage(String.format(
				getString(R.string.seller_action_unbind),
				StringUtils.isEmpty(getIntent().getStringExtra(
						"seller_nick_name")) ? "" : getIntent()
						.getStringExtra("seller_nick_name")));
		dialog.setCancelButtonText(R.string.personal_infomation_cancel);
		dialog.setConfirmButtonText(R.string.confirm, 0);
	}

	@Override
	protected void leftClick() {
		finishWithResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs only for the back key, before the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The technician and group change screens both use 10002; any other request code or a
		// cancelled result leaves changed as it is.
		if (requestCode == 10002
				&& resultCode == RESULT_OK) {
			changed = true;
		}
	}

	/**
	 * When changed is set, it marks client and group data as changed in the ClientDataManager
	 * singleton and returns RESULT_OK; otherwise it returns RESULT_CANCELED. Either way it then
	 * finishes through AppManager.
	 */
	final void finishWithResult() {
		if (changed) {
			ClientDataManager.getInstance().setClientChanged(true);
			ClientDataManager.getInstance().setGroupChanged(true);
			this.setResult(Activity.RESULT_OK);
		} else {
			this.setResult(Activity.RESULT_CANCELED);
		}
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Outstanding requests are cancelled when the screen is destroyed.
		if (clientInterface != null) {
			clientInterface.cancelRequests();
		}
	}
}
