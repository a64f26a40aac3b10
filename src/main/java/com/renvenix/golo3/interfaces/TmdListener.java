package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public abstract class TmdListener<T> {

    public abstract void onSuccess(int actionId, T data);

    public abstract void onFailure(int actionId, int errorType, String status);
}
