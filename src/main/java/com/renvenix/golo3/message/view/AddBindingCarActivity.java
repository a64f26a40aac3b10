package com.renvenix.golo3.message.view;

import com.velneria.activity.car.VehicleAddActivity;

/**
 * 添加绑定车辆: the add-car screen (VehicleAddActivity) as the group-chat settings open it when
 * the user has no car yet; the extras say which step it starts at and what it answers on success.
 */
public class AddBindingCarActivity extends VehicleAddActivity {

	/** extra: the step the screen starts at (0: enter the car) */
	public static final String STATUS_KEY = "status";
	/** extra: the result code the screen answers when the car is bound */
	public static final String BIND_SUCCESS_KEY = "bind_success";
	/** result code of a bound car */
	public static final int RESULT_BIND_COUDE = 0x1010;
}
