package com.renvenix.golo3.interfaces.car.config.callback;

import com.renvenix.golo3.message.JSONMsg;

/**
 * Callback interface: in spection items callback.
 */
public interface InSpectionItemsCallback {

    void onGetInSpectionItemsCallback(int resultCode, String msg, JSONMsg jsonMsg);
}
