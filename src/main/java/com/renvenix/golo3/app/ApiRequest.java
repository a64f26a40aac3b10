package com.renvenix.golo3.app;

/**
 * 旧版接口请求：即 com.renvenix.golo3.config.ApiRequest
 */
public class ApiRequest extends com.renvenix.golo3.config.ApiRequest {
}
