package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface SimpleAsyncCallback<T> {

    void onResult(boolean success, Exception exception, T result);
}
