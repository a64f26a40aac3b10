package com.renvenix.golo3.interfaces;

/**
 * Callback base class: request callback; screens override the methods they need.
 */
public abstract class RequestCallback<T> {

    public abstract void onError(Throwable e, boolean isOnCallback);

    public abstract void onSuccess(T t);

    public abstract void onFinish();
}
