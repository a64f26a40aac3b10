package com.renvenix.golo3.config;

/**
 * 事件分发：与 EventBus 共用同一组注册的 EventHandler
 */
public class EventDispatcher extends EventBus {
}
