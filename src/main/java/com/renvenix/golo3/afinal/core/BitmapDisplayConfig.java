package com.renvenix.golo3.afinal.core;

/**
 * 图片显示配置，见 com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig
 */
public class BitmapDisplayConfig extends com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig {
}
