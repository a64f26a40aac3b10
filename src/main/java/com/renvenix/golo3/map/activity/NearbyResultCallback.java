package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.MapNearbyLogic;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;

/**
 * Users near the seller's position (type 1 driving, 2 parked): the ones of the asked state are
 * kept and shown on the map. toNearbyUsers is shared with the search around the car.
 */
class NearbyResultCallback implements MapNearbyLogic.NearbyListener {

	private final DrivingNearbyActivity activity;

	NearbyResultCallback(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNearby(int code, int type, List<LBSNearByUserInfo> users) {
		deliver(activity, code, type, users);
	}

	static void deliver(DrivingNearbyActivity activity, int code, int type, List<LBSNearByUserInfo> users) {
		if (activity.isFinishing()) {
			return;
		}
		activity.nearbySearching = false;
		List<NearbyUser> found = code == 0 ? toNearbyUsers(users) : new ArrayList<NearbyUser>();
		activity.handleNearbyUsers(found, type);
		activity.showNearbyUsers(type);
	}

	/** The server's nearby users with a position, as map users (state "1" driving, "0" parked). */
	static List<NearbyUser> toNearbyUsers(List<LBSNearByUserInfo> users) {
		List<NearbyUser> list = new ArrayList<NearbyUser>();
		if (users == null) {
			return list;
		}
		for (LBSNearByUserInfo info : users) {
			if (info == null || info.getLat() == null || info.getLon() == null) {
				continue;
			}
			LcLatlng point = new LcLatlng(info.getLat(), info.getLon());
			if (point.isError) {
				continue;
			}
			NearbyUser user = new NearbyUser();
			user.setUserId(info.getUser_id());
			user.setNickName(info.getNick_name());
			user.setUserName(info.getNick_name());
			user.setFaceUrl(info.getFace());
			user.setRoles(String.valueOf(info.getRoles()));
			user.setSerialNo(info.getSerial_no());
			user.setDrivingState(info.getDriving_state());
			user.setLatitude(info.getLat());
			user.setLongitude(info.getLon());
			user.setLatlng(point);
			list.add(user);
		}
		return list;
	}
}
