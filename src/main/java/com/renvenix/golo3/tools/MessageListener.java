package com.renvenix.golo3.tools;

/**
 * 旧版事件回调名称，与 PropertyListener 相同，可直接注册到 PropertyObservable
 */
public interface MessageListener extends PropertyListener {
}
