/*
 * Takes every field and method from the com.velneria.utils class and adds only its own serial
 * version id.
 */
package com.renvenix.golo3.map.logic.mode;

/**
 * 导航/路线描述：起点、终点（坐标和地址）、导航方式、城市、来源、路线类型和车辆序列号
 * （com.velneria.utils.MapUriDescriptionInfo，golo3 的地图页面以此名使用）。
 */
public class MapUriDescriptionInfo extends com.velneria.utils.MapUriDescriptionInfo {

	private static final long serialVersionUID = 1L;
}
