package com.renvenix.golo3.map.logic.mode;

public class LocationResult {
}
