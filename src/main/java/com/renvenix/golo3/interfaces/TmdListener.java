package com.renvenix.golo3.interfaces;

/**
 * Callback base class: tmd listener; screens override the methods they need.
 */
public abstract class TmdListener<T> {

    public abstract void onSuccess(int actionId, T data);

    public abstract void onFailure(int actionId, int errorType, String status);
}
