package com.renvenix.golo3.business.car.vehicle.logic;

/**
 * Holder the Wi-Fi receiver keeps for the box connection of the cars; the cars themselves come
 * from VehicleLogic.
 */
public class VehicleManager {
}
