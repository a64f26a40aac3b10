// Stand-in for OkGo 2.x (com.lzy.okgo): no registry serves it. Requests run on OkHttp (com.squareup.okhttp3).
// One request: URL, tag, timeouts, cache mode and parameters; execute() sends it.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<String, List<String>>();
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<String, List<File>>();
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the URL is set here, whereas OkGo's constructor also copies the global common headers
     * and params set on OkGo.
     */
    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** How long, in milliseconds, a cached answer stays usable; -1 = for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        List<String> values = urlParams.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            urlParams.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, File file) {
        List<File> files = fileParams.get(key);
        if (files == null) {
            files = new ArrayList<File>();
            fileParams.put(key, files);
        }
        files.add(file);
        return (R) this;
    }

    /** The OkHttp request this one is sent as. */
    protected abstract Request generateRequest();

    private OkHttpClient client() {
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private String cacheKey() {
        if (cacheKey != null) {
            return cacheKey;
        }
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return key.toString();
    }

    /** Sends the request now, on this thread. */
    public Response execute() throws IOException {
        return client().newCall(generateRequest()).execute();
    }

    /** Sends the request in the background and reports to the callback on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = generateRequest();
        final Call call = client().newCall(request);
        final String key = cacheKey();
        // DEFAULT is treated like NO_CACHE in this stub, unlike OkGo, where DEFAULT follows the
        // HTTP cache rules such as 304 responses.
        final OkGo.CacheEntry cached = cacheMode == CacheMode.NO_CACHE || cacheMode == CacheMode.DEFAULT
                ? null : OkGo.getInstance().getCache(key, cacheTime);
        if (cached != null && (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST)) {
            deliverCache(callback, call, request, cached);
            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                return;
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                    deliverCache(callback, call, request, cached);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                try {
                    Response toConvert = response;
                    if (cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT) {
                        byte[] bytes = response.body().bytes();
                        MediaType type = response.body().contentType();
                        OkGo.getInstance().putCache(key, new OkGo.CacheEntry(type, bytes, response.code(), response.message()));
                        toConvert = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    }
                    final T result = callback.convertSuccess(toConvert);
                    final Response answered = toConvert;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, answered);
                            callback.onAfter(result, null);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.parseError(call, e);
                        }
                    });
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private <T> void deliverCache(final AbsCallback<T> callback, final Call call, Request request, OkGo.CacheEntry cached) {
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(cached.code)
                .message(cached.message == null ? "" : cached.message)
                .body(ResponseBody.create(cached.type, cached.body))
                .build();
        try {
            final T result = callback.convertSuccess(response);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(result, call);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheError(call, e);
                }
            });
        }
    }

    private <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }
}
