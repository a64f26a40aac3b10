package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface ResultCallback {

    void onCompleted(int rspCode, Object t, String msg);
}
