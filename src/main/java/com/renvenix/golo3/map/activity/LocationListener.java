package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Map;

/**
 * The rescue screen located the user: the place is kept (the request is sent from it), marked on
 * the map, and the responders around it (their counts and places) are asked for.
 */
class LocationListener implements LocationEvents.LocationListener {

	private final EmergencyActivity activity;

	LocationListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing() || activity.activityFinishing) {
			return;
		}
		if (code != LocationResult.CODE_SUCCESS || result == null || result.getLclatlng() == null) {
			LoadingDialog.dismiss(activity);
			Toast.makeText(activity, R.string.location_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.mLocation = result;
		activity.findNearbyLogic.setLocation(result);
		if (activity.mapManager != null) {
			activity.mapManager.moveToPoint(false, result.getLclatlng());
		}
		activity.drawWaitingMarker(1, result.getLclatlng().getLatitude(), result.getLclatlng().getLongitude(),
				R.drawable.mycar_position_on, "mine");
		activity.emergencyLogic.loadNearby(activity.voiceType == 1 ? 2 : 1);
		activity.emergencyApi.queryNearbyCounts(String.valueOf(result.getLclatlng().getLatitude()),
				String.valueOf(result.getLclatlng().getLongitude()),
				new HttpResponseEntityCallBack<Map<String, NearbyEmergencyResult>>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg,
							Map<String, NearbyEmergencyResult> found) {
						if (action != 4 || status != 0 || found == null || activity.isFinishing()) {
							return;
						}
						showServers(found);
					}
				});
	}

	/**
	 * The technicians ("techs"), shops ("businesses") and golo cars ("golos") around: their counts
	 * are shown and the ones of the open tab are put on the map.
	 */
	private void showServers(Map<String, NearbyEmergencyResult> found) {
		activity.serverList = found;
		activity.showServiceSummary(count(found.get("businesses")), count(found.get("techs")), count(found.get("golos")));
		NearbyEmergencyResult techs = found.get("techs");
		NearbyEmergencyResult shops = found.get("businesses");
		if (techs != null && techs.getList() != null) {
			activity.techList = techs.getList();
		}
		if (shops != null && shops.getList() != null) {
			activity.businessList = shops.getList();
		}
		if (activity.voiceType == 0 && activity.techList != null) {
			activity.drawServerMarkers(techs, R.drawable.emergency_vmt, "techs");
		} else if (activity.voiceType == 1 && activity.businessList != null) {
			activity.drawServerMarkers(shops, R.drawable.emergency_shop, "repair");
		}
	}

	private static String count(NearbyEmergencyResult result) {
		return result == null ? "0" : String.valueOf(result.getCount());
	}
}
