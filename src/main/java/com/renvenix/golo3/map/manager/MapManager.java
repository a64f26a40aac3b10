package com.renvenix.golo3.map.manager;

public class MapManager {
}
