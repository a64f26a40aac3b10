package com.renvenix.golo3.map.manager;

/**
 * 地图界面使用的定位管理，与 LocationManager 相同：startLocation 后每次定位结果交给设置的监听器。
 */
public class MapLocationManager extends LocationManager {
}
