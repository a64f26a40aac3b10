/*
 * Keeps two parallel lists, names for the adapter and addresses for lookup, filled from radio
 * broadcasts while the screen lives. A tap sends the pair at that row through the running
 * WebService. The receiver is registered in onCreate and unregistered in onDestroy. A static field
 * exposes the live activity to other code until it is destroyed.
 */
package com.renvenix.telecontroller.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.service.WebService;
import com.renvenix.telecontroller.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the radio with a Bluetooth device: the devices the radio finds (broadcast 4002, "name
 * newline address") are listed; tapping one tells the radio to pair with it (4003), and the
 * pairing news is shown; once paired the screen closes.
 */
public class DevListAct extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points here, so a newer
	 * instance made before the old one is destroyed stays reachable.
	 */
	private static DevListAct instance;

	public static DevListAct getInstance() {
		return instance;
	}

	/**
	 * Names and addresses stay index-aligned because onRadioNews adds to both at once; the adapter
	 * shows this names list itself.
	 */
	private final List<String> names = new ArrayList<String>();
	private final List<String> addresses = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRadioNews(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tc_dev_list_activity);
		super.onCreate(savedInstanceState);
		instance = this;
		IntentFilter filter = new IntentFilter("com.renvenix.goloradio.guardservice.ACTION_REMOTE_BLUTOOTH_FOUND");
		filter.addAction("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_ING");
		filter.addAction("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_SUCCESS");
		filter.addAction("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_FAILED");
		// From API 33 the export flag can be given; RECEIVER_NOT_EXPORTED accepts only broadcasts
		// sent from within the app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("蓝牙连接", null);
		ListView list = (ListView) findViewById(R.id.tc_dev_list);
		// The adapter wraps the names list directly, so adding to it and calling
		// notifyDataSetChanged is enough to show a new device.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	void onRadioNews(Intent intent) {
		String action = intent.getAction();
		if ("com.renvenix.goloradio.guardservice.ACTION_REMOTE_BLUTOOTH_FOUND".equals(action)) {
			String msg = intent.getStringExtra("DEVICE_MSG");
			if (msg == null) {
				return;
			}
			// A message with no newline serves as both name and address; "Car\nAA:BB" lists Car
			// under AA:BB, while "Car" alone lists Car under address Car.
			String[] parts = msg.split("\n");
			String address = parts.length > 1 ? parts[1].trim() : parts[0].trim();
			// Devices are kept unique by address, so a repeat find keeps the first name shown.
			if (!addresses.contains(address)) {
				addresses.add(address);
				names.add(parts[0].trim());
				adapter.notifyDataSetChanged();
			}
		} else if ("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_ING".equals(action)) {
			Toast.makeText(this, "正在配对...", Toast.LENGTH_SHORT).show();
		} else if ("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_SUCCESS".equals(action)) {
			Toast.makeText(this, "配对成功", Toast.LENGTH_SHORT).show();
			// Success closes the screen; a failure leaves it open for another pick.
			finish();
		} else if ("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_FAILED".equals(action)) {
			Toast.makeText(this, "配对失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a running WebService a tap does nothing; the size check keeps the lookup within
		// the lists.
		if (WebService.instance != null && position < addresses.size()) {
			WebService.instance.sendDeviceInfo(names.get(position), addresses.get(position));
		}
	}
}
