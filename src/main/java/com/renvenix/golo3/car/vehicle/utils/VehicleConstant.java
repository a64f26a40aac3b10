/*
 * Constants for the vehicle module; the private constructor blocks instances.
 */
package com.renvenix.golo3.car.vehicle.utils;

/**
 * 车辆模块常量
 */
public class VehicleConstant {

	/** 订单业务类型：远程车辆控制（购买控制套餐、执行控制指令） */
	public static final String CAR_CONTROL_TYPE = "car_control";

	private VehicleConstant() {
	}
}
