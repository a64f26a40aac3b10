/*
 * Thin wrappers for car and device prompts: the ownership check forwards to
 * CarBindUtils.checkCarBelong, and the two dialog methods show a plain alert with one OK button
 * that takes no action.
 */
package com.renvenix.golo3.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 车辆与设备的提示
 */
public class CarBindingUtils {

	/** 不是自己的车时提示并返回 true */
	public static boolean isNotOwnCar(Context context, String belong) {
		return CarBindUtils.checkCarBelong(context, belong);
	}

	public static void showNoConnectorDialog(Context context) {
		new AlertDialog.Builder(context).setMessage("当前车辆没有绑定设备")
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showNotWifiConnectorDialog(Context context) {
		new AlertDialog.Builder(context).setMessage("当前车辆的设备不支持 WiFi")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
