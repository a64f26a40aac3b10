package com.renvenix.golo3.interfaces;

/**
 * Result of one request: onStart when it is sent, then onSuccess with the parsed data or
 * onFailure with the failure message.
 */
public interface GoloHttpCallBack {

    void onStart();

    void onSuccess(Object t);

    void onFailure(String strMsg);

    /** Success that carries the server's message with the data; nothing by default. */
    default void onSuccess(String strMsg, Object object) {
    }
}
