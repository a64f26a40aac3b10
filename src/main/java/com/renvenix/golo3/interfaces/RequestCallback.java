package com.renvenix.golo3.interfaces;

/**
 * Callback base class: request callback; screens override the methods they need.
 */
public abstract class RequestCallback<T> {

    /** A failed request; nothing to do unless a screen overrides it. */
    public void onError(Throwable e, boolean isOnCallback) {
    }

    public abstract void onSuccess(T t);

    /** The request is over (after onSuccess or onError); nothing to do unless a screen overrides it. */
    public void onFinish() {
    }
}
