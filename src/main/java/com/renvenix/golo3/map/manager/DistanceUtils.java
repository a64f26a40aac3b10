package com.renvenix.golo3.map.manager;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * 两点间距离（米），同 DistanceUtil.getDistance。
 */
public class DistanceUtils {

	public static double getDistance(LcLatlng p1, LcLatlng p2) {
		return DistanceUtil.getDistance(p1, p2);
	}
}
