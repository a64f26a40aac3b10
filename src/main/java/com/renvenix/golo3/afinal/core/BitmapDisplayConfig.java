package com.renvenix.golo3.afinal.core;

/**
 * 图片显示配置，见 com.renvenix.golo3.afinal.a.e
 */
public class BitmapDisplayConfig extends com.renvenix.golo3.afinal.a.e {
}
