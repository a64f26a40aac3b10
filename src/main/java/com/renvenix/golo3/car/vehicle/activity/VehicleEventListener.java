package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * VehicleLogic events for the car screens.
 * Bound cars of a shop: see onBoundEvent. Car settings: see onSettingEvent.
 * Maintenance record: each photo uploaded (UPLOAD_IMAGE, status 1 with its url) joins the uploaded list; once every
 * photo has its url the record is submitted with the urls joined by commas. A failed upload stops the submission.
 */
class VehicleEventListener extends EventListener {

	private AddVehicleMaintenanceRecordActivity maintenanceActivity;

	private MyBoundVehiclesActivity boundActivity;
	private VehicleSettingActivity settingActivity;

	VehicleEventListener(AddVehicleMaintenanceRecordActivity activity) {
		this.maintenanceActivity = activity;
	}

	VehicleEventListener(MyBoundVehiclesActivity activity) {
		this.boundActivity = activity;
	}

	VehicleEventListener(VehicleSettingActivity activity) {
		this.settingActivity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (maintenanceActivity != null) {
			onMaintenanceEvent(eventType, ret, event);
		} else if (boundActivity != null) {
			onBoundEvent(eventType, ret);
		} else if (settingActivity != null) {
			onSettingEvent(eventType, ret, event);
		}
	}

	/**
	 * Car settings: any change of the car (photo, plate, brand, purchase, default car, deletion...) closes the
	 * loading dialog; success shows the current car again (no car left after a deletion closes the screen), a
	 * failure shows the message.
	 */
	@SuppressWarnings("rawtypes")
	private void onSettingEvent(int eventType, int ret, Event event) {
		VehicleSettingActivity activity = settingActivity;
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (ret != 1) {
			Object msg = event != null ? event.getResult() : null;
			Toast.makeText(activity, msg instanceof String && ((String) msg).length() > 0 ? (String) msg
					: activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		VehicleLogic logic = com.renvenix.golo3.tools.ServiceLocator.get(VehicleLogic.class);
		activity.carList = logic.getCarList();
		if (eventType == VehicleLogic.DELETE_CAR && logic.getCurrentCar() == null) {
			activity.finish();
			return;
		}
		activity.refreshCarInfo();
	}

	/** Bound cars of a shop: a car bound or unbound (BIND_SHOP / UNBIND_SHOP, status 1) reloads the bound list. */
	private void onBoundEvent(int eventType, int ret) {
		MyBoundVehiclesActivity activity = boundActivity;
		if ((eventType != VehicleLogic.BIND_SHOP && eventType != VehicleLogic.UNBIND_SHOP) || ret != 1
				|| activity.isFinishing()) {
			return;
		}
		activity.bindMode = 0;
		activity.unbindIndex = -1;
		activity.setTitle(activity.getString(R.string.binding_vehicle));
		if (activity.mineCarId == null || activity.mineCarId.length() == 0) {
			activity.resetTitleRightMenu(R.drawable.titlebar_add_icon);
		}
		activity.initList();
	}

	@SuppressWarnings("rawtypes")
	private void onMaintenanceEvent(int eventType, int ret, Event event) {
		AddVehicleMaintenanceRecordActivity activity = maintenanceActivity;
		if (eventType != VehicleLogic.UPLOAD_IMAGE || activity.isFinishing()) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		if (ret != 1 || !(result instanceof String)) {
			LoadingDialog.dismiss();
			Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.pendingUploadPaths.add((String) result);
		activity.uploadIndex++;
		if (activity.imagePaths != null && activity.pendingUploadPaths.size() >= activity.imagePaths.size()) {
			StringBuilder urls = new StringBuilder();
			for (String url : activity.pendingUploadPaths) {
				if (urls.length() > 0) {
					urls.append(',');
				}
				urls.append(url);
			}
			activity.submitRecord(urls.toString());
		}
	}
}
