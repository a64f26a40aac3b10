package com.renvenix.golo3.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Checks, for a screen that offers vehicle remote control, that the control can be opened, and
 * then tells the screen's listeners with event {@link #EVENT_VEHICLE_CONTROL}.
 */
public class EventNotifier extends PropertyObservable {

	/** The checks passed: open the vehicle control screen. */
	public static final int EVENT_VEHICLE_CONTROL = 5;

	private final Context context;

	public EventNotifier(Context context) {
		this.context = context;
	}

	/**
	 * @param checkLogin     the user must be logged in
	 * @param checkCar       there must be a current car with a connector (serial number)
	 * @param checkNetwork   the network must be available
	 */
	public void checkVehicleControl(boolean checkLogin, boolean checkCar, boolean checkNetwork) {
		if (checkLogin) {
			UserLogic userLogic = ServiceLocator.get(UserLogic.class);
			if (userLogic == null || !userLogic.isLogin()) {
				Toast.makeText(context, R.string.login_hint_tv_String, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (checkCar) {
			VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
			CarCord car = vehicleLogic != null ? vehicleLogic.getCurrentCarCord() : null;
			if (car == null) {
				Toast.makeText(context, R.string.no_cars, Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(car.getSerial_no())) {
				Toast.makeText(context, R.string.connector_no_exist, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (checkNetwork && !NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.no_network_info, Toast.LENGTH_SHORT).show();
			return;
		}
		fireEvent(this, EVENT_VEHICLE_CONTROL);
	}
}
