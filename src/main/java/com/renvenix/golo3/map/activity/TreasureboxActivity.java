/*
 * Shows a grid of tool tiles built from parallel icon and label arrays, and starts a location
 * request behind a loading dialog when the screen is created. The activity registers with an
 * EventNotifier for event 5. On that event it opens VehicleControlActivity for the current car,
 * but only when that car has a serial number. Item clicks, location results and the Bluetooth
 * service connection are handled by separate listener objects that each receive this activity.
 * onDestroy unregisters from the notifier and stops location.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.hesvitband.utils.BluetoothLeService;
import com.renvenix.golo3.car.vehicle.activity.VehicleControlActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.setting.fragment.EventNotifier;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreasureboxActivity extends BaseActivity implements
		MessageListener {
	/**
	 * 图标名字
	 */
	private String[] labels;
	/**
	 * One map per tile, keyed "image" and "text" to match the adapter's from array.
	 */
	private List<Map<String, Object>> gridData;
	private SimpleAdapter gridAdapter;
	private GridView gridView;
	
	EventNotifier notifier;

	/**
	 * The order must match labels: the loop runs over iconIds.length and reads labels at the same
	 * index, so labels needs at least as many entries (both hold 8).
	 */
	private int[] iconIds = new int[] { R.drawable.tresasurebox_aid_agencies,
			R.drawable.treasurebox_oil, R.drawable.treasurebox_parking,
			R.drawable.treasurebox_uber, R.drawable.treasurebox_edriving,
			R.drawable.treasurebox_daily_phone, R.drawable.car_control_icon,
			R.drawable.treasurebox_hesvit };
	LocationManager locationHelper;
	Map<String, String> params = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.find_treasurebox_text,
				R.layout.treasurebox_layout);
		notifier = new EventNotifier(this);
		// Subscribes to event 5 only, which onMessageReceive handles.
		notifier.addListener(this, new int[] { 5 });
		
		labels = new String[] {
				TreasureboxActivity.this.getResources().getString(
						R.string.tresasurebox_aid_agencies),
				TreasureboxActivity.this.getResources().getString(
						R.string.treasurebox_oil), 
				TreasureboxActivity.this.getResources().getString(
						R.string.treasurebox_parking),
				TreasureboxActivity.this.getResources().getString(
						R.string.treasurebox_uber),
				TreasureboxActivity.this.getResources().getString(
						R.string.treasurebox_edriving),
				TreasureboxActivity.this.getResources().getString(
						R.string.treasurebox_daily_phone),
						TreasureboxActivity.this.getResources().getString(R.string.vehicle_control),
						TreasureboxActivity.this.getResources().getString(
				R.string.treasurebox_hesvit) };
		// This view id comes from the map module's R class, unlike the other resources here.
		gridView = (GridView) findViewById(com.renvenix.golo3.map.R.id.gridview);
		gridData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < iconIds.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", iconIds[i]);
			map.put("text", labels[i]);
			gridData.add(map);
		}
		// Each position in from is bound to the view at the same position in to.
		String[] from = { "image", "text" };
		int[] to = { R.id.treasurebox_image, R.id.treasurebox_name };
		gridAdapter = new SimpleAdapter(TreasureboxActivity.this, gridData,
				R.layout.treasurebox_item, from, to);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new TreasureboxItemClickListener(this));
		if (locationHelper == null) {
			locationHelper = new LocationManager();
		}
		locationHelper.setLocationListener(locationListener);
		// The dialog is not shown and the request is not made if the activity is already
		// finishing.
		if (!isFinishing()) {
			LoadingDialog.show(context, R.string.locating);
			locationHelper.requestLocation(context);
		}
	}

	/**
	 * Parses the string Build.VERSION.SDK and returns 0 if it is not a number.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}
	
	final void bindBluetoothService(){
		// BIND_AUTO_CREATE creates the service if it is not running; bluetoothConnection receives
		// the connection callbacks.
		bindService(new Intent(this, BluetoothLeService.class), bluetoothConnection,BIND_AUTO_CREATE);
	}
	
	private final ServiceConnection bluetoothConnection = new BluetoothServiceConnection(this);


	/**
	 * Static and shared by both getters below, which return the same value.
	 */
	static BluetoothLeService bluetoothService;
	public static BluetoothLeService getBluetoothService(){
		return bluetoothService;
	}
	public static BluetoothLeService getBleService(){
		return bluetoothService;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		notifier.removeListener(this);
		if (locationHelper != null) {
			locationHelper.stopLocation();
			// Nulling the helper means that a later onCreate on this instance would build a new
			// one.
			locationHelper = null;
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate passes
	 * it to locationHelper.
	 */
	LocationEvents.LocationListener locationListener = new TreasureboxLocationListener(this);
	
	@Override
	public void onMessageReceive(Object source, int what, Object... args) {
		if (source instanceof EventNotifier) {
			switch (what) {
			case 5:
				// Nothing happens when there is no current car or its serial number is empty.
				CarCord cord = ServiceLocator.getService(VehicleLogic.class).getCurrentCarCord();
				if (cord != null && !StringUtils.isEmpty(cord.getSerial_no())) {
					Intent intent = new Intent(this, VehicleControlActivity.class);
					intent.putExtra("mine_car_id", cord.getMine_car_id());
					intent.putExtra("mine_car_plate_num", cord.getMine_car_plate_num());
					intent.putExtra("serial_no", cord.getSerial_no());
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
		
	}
}
