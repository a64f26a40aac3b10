package com.renvenix.golo3.interfaces;

/**
 * Callback base class: base callback; screens override the methods they need.
 */
public abstract class BaseCallback<T> {

    public abstract void onResult(boolean success, T result);
}
