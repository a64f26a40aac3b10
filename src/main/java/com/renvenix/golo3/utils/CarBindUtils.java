/*
 * Checks a car's belong code and shows a toast in each refusal case. isOwn defines which cars
 * count as one's own. checkCarBelong returns true and picks the business or shared tip for any car
 * that is not one's own. isBoundToBusiness reacts only to "1".
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * 车辆归属检查与提示。belong：空或 "0" 自己的车，"1" 已绑定商家，其它为别人共享的车
 */
public class CarBindUtils {

	static boolean isOwn(String belong) {
		// Null, empty and "0" all count as one's own car; for example, "2" is not one's own and
		// gets the shared-car tip.
		return belong == null || belong.length() == 0 || "0".equals(belong);
	}

	/** 车辆已绑定商家时提示并返回 true */
	public static boolean isBoundToBusiness(Context context, String belong) {
		// Unlike checkCarBelong, a shared car returns false here and shows no tip.
		if ("1".equals(belong)) {
			showBusinessTip(context);
			return true;
		}
		return false;
	}

	/** 不是自己的车时提示并返回 true */
	public static boolean checkCarBelong(Context context, String belong) {
		if (isOwn(belong)) {
			return false;
		}
		if ("1".equals(belong)) {
			showBusinessTip(context);
		} else {
			showSharedCarTip(context);
		}
		return true;
	}

	/** 没有绑定了设备的自己的车时提示先绑定车辆 */
	public static void showBindTip(Context context) {
		Toast.makeText(context, R.string.car_bind_first, Toast.LENGTH_SHORT).show();
	}

	static void showBusinessTip(Context context) {
		Toast.makeText(context, "该车辆已绑定商家，不能修改", Toast.LENGTH_SHORT).show();
	}

	public static void showSharedCarTip(Context context) {
		Toast.makeText(context, "这是别人共享给你的车辆，不能修改", Toast.LENGTH_SHORT).show();
	}

	public static void showNoBoxTip(Context context) {
		Toast.makeText(context, "该车辆还没有绑定设备", Toast.LENGTH_SHORT).show();
	}

	public static void showSerialNoHint(Context context) {
		Toast.makeText(context, "请先为当前车辆绑定设备序列号", Toast.LENGTH_SHORT).show();
	}
}
