// Stand-in for xUtils 2 (com.lidroid.xutils): no registry serves it. Downloads run on OkHttp (com.squareup.okhttp3).
// What a finished request gives back: the result and the answer's status.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final boolean resultFormCache;
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;
    public final String contentType;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, long contentLength, String contentType) {
        this.result = result;
        this.resultFormCache = false;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentLength = contentLength;
        this.contentType = contentType;
    }
}
