package com.renvenix.golo3.interfaces;

/**
 * Result of a file upload: the result code (TYPE_SUCCESS when it worked), its message, and the
 * uploaded picture's address and thumbnail address.
 */
public interface HttpResponseCallback {

    int TYPE_SUCCESS = 0;

    void doInPool(int code, String msg, String image_url, String thumbnail_url);
}
