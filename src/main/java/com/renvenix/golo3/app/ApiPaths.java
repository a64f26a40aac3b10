package com.renvenix.golo3.app;

/**
 * 接口 action 名称：即 com.renvenix.golo3.config.ApiPaths
 */
public class ApiPaths extends com.renvenix.golo3.config.ApiPaths {
}
