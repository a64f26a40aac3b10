/*
 * Shows readings from a Bluetooth LE band and lets the user refresh them or pick another band. At
 * start it checks for an adapter; if Bluetooth is on, it connects to the address saved under
 * "addr" or opens the device list with request 102, and if Bluetooth is off it clears that
 * address. The BLE service comes from TreasureboxActivity and receives this activity's
 * BandHandler, while GATT broadcasts reach GattStateReceiver between onResume and onPause. A
 * refresh builds a command through BraceletDataManager and writes it to the service's
 * characteristic, and showBandData renders a BandData.
 */
package com.renvenix.golo3.car.hesvitband.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.hesvitband.model.BandData;
import com.renvenix.golo3.car.hesvitband.utils.BluetoothLeService;
import com.renvenix.golo3.car.hesvitband.utils.BraceletDataManager;
import com.renvenix.golo3.car.hesvitband.utils.ProtocolComm;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.activity.TreasureboxActivity;
import com.renvenix.golo3.tools.AppConfig;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

public class HesvitbandActivity extends BaseActivity {
	List<Object> items;
	private TextView deviceNameView, stepView, calorieView, sleepView,
			heartRateView, surfaceTempView, humidityView, temperatureView,
			pressView;

	ProtocolComm protocolComm = null;
	private byte[] commandBytes = null;

	private String deviceName;
	private AppConfig preferences;

	@Override
	@SuppressLint("NewApi") 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.my_hesvit_band, R.layout.hesvitband_main, new int[0]);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// finish() does not end onCreate. The rest still runs, and ensureBluetoothEnabled then
		// returns false for the null adapter.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.hesvit_band_nonsupport,
					Toast.LENGTH_LONG).show();
			finish();
		}

		initViews();
		preferences = AppConfig.getInstance();
		if (ensureBluetoothEnabled()) {

			// An empty default means no band was saved, so the device list opens instead.
			if (preferences.getString(this.context, "addr",
					"") != null && !preferences.getString(this.context,"addr", "").equals("")) {
				
				deviceAddress = preferences.getString(this.context,"addr", "");
				connect(deviceAddress);
			} else {
				Intent intent = new Intent(this, HesvitbandDeviceListActivity.class);
				startActivityForResult(intent, 102);
			}
		} else {
			preferences.putString(this.context, "addr", "");
		}
		bindBleService();
	}

	@SuppressLint("NewApi") 
	final boolean ensureBluetoothEnabled() {
		if (null == bluetoothAdapter) {
			return false;
		}
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent,
					101);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Finds the views that show the band data.
	 */
	public void initViews() {
		deviceNameView = (TextView) findViewById(R.id.txt_mDeviceName);
		stepView = (TextView) findViewById(R.id.txt_step);
		calorieView = (TextView) findViewById(R.id.txt_calorie);
		sleepView = (TextView) findViewById(R.id.txt_sleepTime);
		heartRateView = (TextView) findViewById(R.id.txt_heartRateSize);
		surfaceTempView = (TextView) findViewById(R.id.txt_surfaceTem);
		humidityView = (TextView) findViewById(R.id.txt_humidity);
		temperatureView = (TextView) findViewById(R.id.txt_temperature);
		pressView = (TextView) findViewById(R.id.txt_press);
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		switch (id) {
		case 0:
			// The toast appears only when a service exists but is not connected. With no service,
			// requestData still runs.
			if (null != bleService
					&& bleService.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(context, R.string.hesvit_band_no_connect, 1)
						.show();
			} else {
				requestData();
			}
			break;
		case 1:
			if (ensureBluetoothEnabled()) {
				Intent intent = new Intent(this,
						HesvitbandDeviceListActivity.class);
				startActivityForResult(intent, 102);
			}
			break;

		default:
			break;
		}
	}

	private BluetoothAdapter bluetoothAdapter;
	BluetoothLeService bleService;
	String deviceAddress;

	private void bindBleService() {
		// The service is taken from TreasureboxActivity and may be null. Setting the handler on
		// every bind routes replies to this activity.
		bleService = TreasureboxActivity.getBleService();
		if (null != bleService) {
			bleService.setHandler(handler);
		}
	}

	/**
	 * show data to textview
	 */
	public void showBandData(BandData data) {
		stepView.setText("" + data.steps);
		calorieView.setText("" + data.calorie);
		// Sleep time, surface temperature and pressure are divided by 10.0, while the other fields
		// are shown raw. For example, sleepTime 75 is shown as "7.5".
		sleepView.setText("" + data.sleepTime / 10.0);
		heartRateView.setText("" + data.heartRate);
		surfaceTempView.setText("" + data.surfaceTemperature / 10.0);
		humidityView.setText("" + data.humidity);
		temperatureView.setText("" + data.temperature);
		pressView.setText("" + data.pressure / 10.0);
	}

	final void requestData() {
		// send command 0xB7 to the band

		commandBytes = BraceletDataManager.getInstance().buildCommand((byte) 0xb7);

		// The loading dialog is shown before the write and is not dismissed here.
		LoadingDialog.show(context, R.string.refreshing_golo);
		sendCommand(commandBytes);
	}

	@SuppressLint("NewApi") 
	private void sendCommand(byte[] command) {

		// When the band is not connected, this reconnects to the saved address and drops the
		// command.
		if (null != bleService
				&& bleService.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
			Log.e("yzp2", "connection state is not connected,connect device...");
			connect(deviceAddress);

			return;
		}
		if (command != null && command.length > 0) {
			// Without a characteristic, the current connection is dropped with connect(null) and
			// RetryConnectTask runs 200 ms later.
			if (null != bleService && null != bleService.characteristic) {

				bleService.characteristic.setValue(command);
				bleService.writeCharacteristic(bleService.characteristic);
			} else {
				connect(null);
			
				handler.postDelayed(new RetryConnectTask(this), 200);

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				// EnableBluetoothTask runs 500 ms after the user turns Bluetooth on. A refusal
				// turns the adapter off if it is on and closes the activity.
				handler.postDelayed(new EnableBluetoothTask(this), 500);
				onStart();
			} else {
				if (bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.disable();
				}
				Toast.makeText(HesvitbandActivity.this,
						R.string.hesvit_band_no_abled, 1).show();
				finish();
			}
			break;
		case 102:
			// Requests 101 and 102 both continue to the device-result handling below, while other
			// codes return here.
			break;
		default:
			return;
		}
		// a returned device selection is stored and connected
		if (resultCode == Activity.RESULT_OK && data != null) {
			LoadingDialog.show(context, R.string.bluetoothconnect_blue_connecting);
			String address = data.getExtras().getString(
					HesvitbandDeviceListActivity.b);

			preferences.putString(this.context, "addr", address);
			// Switching to a different band disconnects the current one first.
			if (!address.equals(deviceAddress)) {
				connect(null);
				deviceAddress = address;
			}
			deviceName = data.getExtras().getString(
					HesvitbandDeviceListActivity.c);
			deviceAddress = address;

			Log.e("yzp2", "result address is = " + deviceAddress);
			
			// The connection itself starts 500 ms later through ConnectDeviceTask.
			handler.postDelayed(new ConnectDeviceTask(this), 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(gattReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(gattReceiver, makeGattUpdateIntentFilter());
		}
		bindBleService();
		// Data is requested when there is no service or the band is connected. With no service,
		// sendCommand takes its reconnect-and-retry path.
		if (null == bleService
				|| bleService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
			requestData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gattReceiver != null) {
			// Pairs with the registration in onResume.
			unregisterReceiver(gattReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	 /**
	  * Shared with the BLE service through bindBleService, and also used for the delayed tasks.
	  */
	 final Handler handler = new BandHandler(this);

	private void connect(String address) {

		if (null == bleService) {
			bindBleService();
		}

		// A null, empty or literal "null" address means disconnect, with argument 1, and return.
		if (null == address || address.equals("") || address.equals("null")) {

			if (null != bleService) {
				bleService.disconnect(1);
			}
			return;
		}
		if (null == bleService) {
			return;
		}
		// Connects only when not already connected. Otherwise it shows an "already connected"
		// toast.
		if (bleService.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
			Log.i("yzp2", "connect to " + deviceAddress);
			bleService.connect(address);
		} else {
			if (bleService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {

				Toast.makeText(this, R.string.hesvit_band_connect,
						Toast.LENGTH_LONG).show();
				
				Log.e("yzp2", "already connected");
			}
		}
	}

	/***************************************************************
	 * Intent filter
	 ***************************************************************/
	private static IntentFilter makeGattUpdateIntentFilter() {
		// The receiver hears only these five actions: four GATT state and data actions and a
		// timer-out action.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.zenmeno.bracelet.bluetoothlegatt.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_TIMER_OUT");
		return intentFilter;
	}

	private final BroadcastReceiver gattReceiver = new GattStateReceiver(this);

}
