package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface HttpResponseCallback {

    void doInPool(int code, String msg, String image_url, String thumbnail_url);
}
