package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface GoloHttpCallBack {

    void onSuccess(Object t);

    void onFailure(String strMsg);

    void onStart();
}
