package com.renvenix.golo3.map.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.hesvitband.activity.HesvitbandActivity;
import com.renvenix.golo3.car.vehicle.activity.EDrivingActivity;

/**
 * The toolbox grid, in the order of its icons: rescue agencies, fuel stations and car parks near
 * me (place search), Uber (its app, picked up here), a designated driver, the emergency phone
 * directory, vehicle control (the screen's event 5) and the Hesvit band (its Bluetooth service is
 * bound first).
 */
class TreasureboxItemClickListener implements AdapterView.OnItemClickListener {

	private final TreasureboxActivity activity;

	TreasureboxItemClickListener(TreasureboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			searchNearby("救援");
			break;
		case 1:
			searchNearby("加油站");
			break;
		case 2:
			searchNearby("停车场");
			break;
		case 3:
			Uri.Builder uber = Uri.parse("uber://").buildUpon().appendQueryParameter("action", "setPickup");
			if (activity.params.containsKey("lat") && activity.params.containsKey("lon")) {
				uber.appendQueryParameter("pickup[latitude]", activity.params.get("lat"))
						.appendQueryParameter("pickup[longitude]", activity.params.get("lon"));
			} else {
				uber.appendQueryParameter("pickup", "my_location");
			}
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uber.build()));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, R.string.treasurebox_uber, Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			activity.startActivity(new Intent(activity, EDrivingActivity.class));
			break;
		case 5:
			activity.startActivity(new Intent(activity, EmergencyContactActivity.class));
			break;
		case 6:
			activity.onMessageReceive(activity.notifier, 5);
			break;
		case 7:
			activity.bindBluetoothService();
			activity.startActivity(new Intent(activity, HesvitbandActivity.class));
			break;
		default:
			break;
		}
	}

	private void searchNearby(String keywords) {
		Intent intent = new Intent(activity, PoiSearchResultListActivity.class);
		intent.putExtra("keywords", keywords);
		activity.startActivity(intent);
	}
}
