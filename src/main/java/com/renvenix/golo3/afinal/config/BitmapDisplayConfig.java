package com.renvenix.golo3.afinal.config;

// SKELETON
public class BitmapDisplayConfig {
}
