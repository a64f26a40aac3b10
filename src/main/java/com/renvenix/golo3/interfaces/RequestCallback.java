package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public abstract class RequestCallback<T> {

    public abstract void onError(Throwable e, boolean isOnCallback);

    public abstract void onSuccess(T t);

    public abstract void onFinish();
}
