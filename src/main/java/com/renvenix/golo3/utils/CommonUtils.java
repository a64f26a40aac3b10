package com.renvenix.golo3.utils;

/**
 * 常用判断（即 com.renvenix.golo3.tools.CommonUtils）
 */
public class CommonUtils extends com.renvenix.golo3.tools.CommonUtils {
}
