package com.renvenix.golo3.interfaces.car.connector.callback;

/**
 * TODO
 */
public interface SettingsCallBack {


}
