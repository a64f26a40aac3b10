package com.renvenix.golo3.afinal.core;

// SKELETON
public class BitmapDisplayConfig {
}
