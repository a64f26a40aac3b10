package com.renvenix.golo3.interfaces.car.connector.listener;

/**
 * TODO
 */
public interface WiFiStateListener {


}
