package com.renvenix.golo3.interfaces;

/**
 * Callback interface: simple async callback.
 */
public interface SimpleAsyncCallback<T> {

    void onResult(boolean success, Exception exception, T result);
}
