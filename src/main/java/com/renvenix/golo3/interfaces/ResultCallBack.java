package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface ResultCallBack {

    void onResult(boolean success, String info, Object result);
}
