package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public abstract class BaseCallback<T> {

    public abstract void onResult(boolean success, T result);
}
