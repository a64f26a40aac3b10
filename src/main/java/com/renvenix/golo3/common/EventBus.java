package com.renvenix.golo3.common;

/**
 * 事件总线：即 com.renvenix.golo3.config.EventBus
 */
public class EventBus extends com.renvenix.golo3.config.EventBus {
}
