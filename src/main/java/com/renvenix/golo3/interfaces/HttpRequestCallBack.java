package com.renvenix.golo3.interfaces;

import java.util.Map;

/**
 * Result of one request. A screen overrides the methods it cares about: loadingAct when the
 * request starts, successAct / onSuccess with the parsed data, failureAct / onFailure with the
 * failure message. The others do nothing.
 */
public abstract class HttpRequestCallBack<T> {

    public void loadingAct() {
    }

    public void successAct(T obj) {
    }

    public void failureAct(String strMsg) {
    }

    public void onSuccess(T data) {
    }

    public void onSuccess(Map<String, String> headers, T data) {
    }

    public void onFailure(Map<String, String> headers, Throwable error, String content) {
    }

    /**
     * Hands data to every success method.
     */
    public void success(T data) {
        successAct(data);
        onSuccess(data);
        onSuccess(null, data);
    }

    /**
     * Hands the failure message to every failure method.
     */
    public void failure(String msg) {
        failureAct(msg);
        onFailure(null, null, msg);
    }
}
