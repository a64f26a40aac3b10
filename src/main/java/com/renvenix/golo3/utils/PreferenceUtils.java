package com.renvenix.golo3.utils;

/**
 * SharedPreferences 读写：即 com.renvenix.golo3.tools.PreferenceUtils
 */
public class PreferenceUtils extends com.renvenix.golo3.tools.PreferenceUtils {
}
