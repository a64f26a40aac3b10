// Stand-in for OkGo 2.x (com.lzy.okgo): no registry serves it. Requests run on OkHttp (com.squareup.okhttp3).
// Starts requests and holds the shared OkHttp client and the response cache (in memory).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final int DEFAULT_MILLISECONDS = 60000;
    private static final int MAX_CACHE_ENTRIES = 64;
    private static OkGo instance;

    /** A cached response body. */
    public static final class CacheEntry {
        public final MediaType type;
        public final byte[] body;
        public final int code;
        public final String message;
        public final long savedAt = System.currentTimeMillis();

        public CacheEntry(MediaType type, byte[] body, int code, String message) {
            this.type = type;
            this.body = body;
            this.code = code;
            this.message = message;
        }
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .build();

    private final Map<String, CacheEntry> cache = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MAX_CACHE_ENTRIES;
        }
    };

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The cached answer, or null when there is none or it is older than cacheTime ms (-1 = any age). */
    public synchronized CacheEntry getCache(String key, long cacheTime) {
        CacheEntry entry = cache.get(key);
        if (entry != null && cacheTime >= 0 && System.currentTimeMillis() - entry.savedAt > cacheTime) {
            cache.remove(key);
            return null;
        }
        return entry;
    }

    public synchronized void putCache(String key, CacheEntry entry) {
        cache.put(key, entry);
    }

    /** Cancels every request sent with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
