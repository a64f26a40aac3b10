// Stand-in for xUtils 2 (com.lidroid.xutils): no registry serves it. Downloads run on OkHttp (com.squareup.okhttp3).
// Downloads a URL into a file: with autoResume an unfinished file is continued with a Range
// request, with autoRename the file takes the name the server gives. Callbacks come on the main
// thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    public static final int DEFAULT_CONN_TIMEOUT = 15000;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        this(DEFAULT_CONN_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
        return download(url, target, autoResume, false, callback);
    }

    public HttpHandler<File> download(String url, final String target, final boolean autoResume, final boolean autoRename,
                                      final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final File file = new File(target);
        final long existing = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("RANGE", "bytes=" + existing + "-");
        }
        Call call = client.newCall(request.build());
        handler.setCall(call);
        handler.setState(HttpHandler.State.STARTED);
        mainHandler.post(new Runnable() {
            public void run() {
                if (!handler.isCancelled()) {
                    callback.onStart();
                }
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (handler.isCancelled()) {
                    postCancelled(callback);
                } else {
                    postFailure(handler, callback, new HttpException(e), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful() && response.code() != 416) {
                        postFailure(handler, callback, new HttpException(response.code(), response.message()), response.message());
                        return;
                    }
                    File out = file;
                    boolean append = existing > 0 && response.code() == 206;
                    if (autoRename) {
                        String name = fileNameOf(response);
                        if (name != null) {
                            out = new File(file.getParentFile(), name);
                        }
                    }
                    if (response.code() != 416) {
                        write(response, out, append, append ? existing : 0, handler, callback);
                    }
                    if (handler.isCancelled()) {
                        postCancelled(callback);
                        return;
                    }
                    handler.setState(HttpHandler.State.SUCCESS);
                    final ResponseInfo<File> info = new ResponseInfo<File>(out, response.code(), response.message(),
                            out.length(), response.header("Content-Type"));
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callback.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    if (handler.isCancelled()) {
                        postCancelled(callback);
                    } else {
                        postFailure(handler, callback, new HttpException(e), e.getMessage());
                    }
                } finally {
                    response.close();
                }
            }
        });
        return handler;
    }

    private void write(Response response, File out, boolean append, long start, HttpHandler<File> handler,
                       final RequestCallBack<File> callback) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = response.body().contentLength() >= 0 ? start + response.body().contentLength() : -1;
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(out, append);
        handler.setState(HttpHandler.State.LOADING);
        try {
            byte[] buffer = new byte[8192];
            long current = start;
            int n;
            while (!handler.isCancelled() && (n = is.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
                current += n;
                final long now = current;
                // onLoading is posted after every chunk read, up to 8192 bytes, with no time limit
                // between calls; xUtils 2 spaces these progress calls by the callback's rate, once
                // a second by default.
                mainHandler.post(new Runnable() {
                    public void run() {
                        callback.onLoading(total, now, false);
                    }
                });
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
    }

    private static String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + 9).trim();
                int end = name.indexOf(';');
                if (end >= 0) {
                    name = name.substring(0, end);
                }
                name = name.replace("\"", "").trim();
                if (name.length() > 0 && name.indexOf('/') < 0) {
                    return name;
                }
            }
        }
        return null;
    }

    private void postFailure(HttpHandler<File> handler, final RequestCallBack<File> callback, final HttpException error,
                             final String msg) {
        handler.setState(HttpHandler.State.FAILURE);
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }

    private void postCancelled(final RequestCallBack<File> callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onCancelled();
            }
        });
    }
}
