package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.OftenGoLogic;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;

import java.util.List;

/**
 * The car's often-visited places: they follow the "my car's position" row in the shortcut list
 * (that first row stays); the pull gesture stops.
 */
class OftenGoResultListener implements OftenGoLogic.Listener {

	private final DrivingNavigationActivity activity;

	OftenGoResultListener(DrivingNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, List<LiftFootOfenGoInfo> places) {
		if (activity.isFinishing()) {
			return;
		}
		activity.offenGoList.stopRefresh();
		if (code == 0 && places != null && !places.isEmpty()) {
			LiftFootOfenGoInfo car = activity.offenGoItems.isEmpty() ? null : activity.offenGoItems.get(0);
			activity.offenGoItems.clear();
			if (car != null) {
				activity.offenGoItems.add(car);
			}
			activity.offenGoItems.addAll(places);
			activity.offenGoAdapter.setInfos(activity.offenGoItems);
			if (activity.offenGoList.getAdapter() == null) {
				activity.offenGoList.setAdapter(activity.offenGoAdapter);
			}
		}
	}
}
