package com.renvenix.golo3.interfaces;

/**
 * Callback interface: result callback.
 */
public interface ResultCallback {

    void onCompleted(int rspCode, Object t, String msg);
}
