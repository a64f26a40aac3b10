package com.renvenix.golo3.interfaces;

/**
 * Callback interface: result call back.
 */
public interface ResultCallBack {

    void onResult(boolean success, String info, Object result);
}
