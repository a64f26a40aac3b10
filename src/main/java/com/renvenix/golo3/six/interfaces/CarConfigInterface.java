/*
 * Inherits GoloInterface's request, signing and conversion behaviour unchanged and adds no members
 * of its own.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

/**
 * 车辆配置（接头版本、配置文件）相关请求
 */
public class CarConfigInterface extends GoloInterface {

	public CarConfigInterface(Context context) {
		super(context);
	}
}
