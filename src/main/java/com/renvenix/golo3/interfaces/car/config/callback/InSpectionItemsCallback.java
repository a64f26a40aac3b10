package com.renvenix.golo3.interfaces.car.config.callback;

import com.renvenix.golo3.message.JSONMsg;

/**
 * TODO
 */
public interface InSpectionItemsCallback {

    void onGetInSpectionItemsCallback(int resultCode, String msg, JSONMsg jsonMsg);
}
