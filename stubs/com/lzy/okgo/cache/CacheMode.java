// Stand-in for OkGo 2.x (com.lzy.okgo): no registry serves it. Requests run on OkHttp (com.squareup.okhttp3).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only; nothing is cached. */
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
