/*
 * Sends HTTP requests through one shared OkHttpClient and reports each result to a callback as a
 * result code, a message and data. Subclasses must supply the full URL through getRequestUrl and
 * may rewrite the parameters through getFinalRequestParams. requestServer, requestSyncServer and
 * postServerWithFile build a request tagged with the current context and add a POST body from
 * getRequestParams. Asynchronous calls then go through requestHanlder, while the synchronous call
 * runs on the caller's thread; IO exceptions are mapped to result codes by hanlderFail.
 * downLoadByProgress streams a response body into a file and reports percentages, and the context
 * tag lets cancelRequest cancel requests by that tag through HttpMsgCenter.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能描述：网络请求基础类
 */
public abstract class BaseInterface {
    /**
     * Used as the tag of every request this class builds and as the argument to the network check;
     * message strings come from ApplicationConfig.context instead.
     */
    public Context context;

    /**
     * Taken from HttpMsgCenter in the constructor, so instances share whatever client that builder
     * hands out.
     */
    protected OkHttpClient okHttpClient; // 网络请求工具

    public BaseInterface(Context ocontext) {
        // The client is fetched before the context is set; neither step depends on the other.
        okHttpClient = HttpMsgCenter.builder().getHttpClient();
        setContext(ocontext);
    }
    /**
     * Changing the context affects only requests built afterwards, since each request copies the
     * context as its tag when it is built, and cancelRequest then cancels by the new tag.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Only POST changes how a request is built here; any other value leaves the builder's default
     * GET method in place.
     */
    public enum HttpMethod {
        /* enhance and list all the http method names */
        GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), MOVE("MOVE"), COPY(
                "COPY"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE"), CONNECT(
                "CONNECT");

        /**
         * The verb text returned by toString, which is also what showLog puts under "method".
         */
        private final String value;

        private HttpMethod(String value) {
            this.value = value;
        }

        public String toString() {
            return this.value;
        }

    }

    /**
     * 网络请求结果回调
     *
     */
    public interface HttpResponseEntityCallBack<Result> {
        /**
         *
         * @param resultCode
         *            结果码
         * @param content
         *            错误描述
         * @param data
         *            结果数据
         */
        public void onResponse(int resultCode, String content, Result data);
    }

    /**
     * 文件下载进度回调
     *
     */
    public interface OnDownloadListener extends HttpResponseEntityCallBack<File> {
        /**
         * 下载进度回调
         *
         * @param progress
         *            进度百分比
         * */
        public void onDownloading(int progress);
    }

    /**
     * 请求结果处理
     *
     * @param reqUrl  请求url
     * @param params  请求参数
     */
    void requestHanlder(Request.Builder requestbuilder, final HttpResponseEntityCallBack<String> callBack, final String reqUrl, final Map<String, String> params) {
        // Network availability is checked before the call is queued; when it is unavailable, the
        // callback gets -9999 with the chat_warning string and no request is sent.
        if (Utils.isNetworkAccessiable(context)) {
            okHttpClient.newCall(requestbuilder.build()).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    // A cancelled call stays silent, so cancelRequest produces no failure
                    // callback.
                    if (!call.isCanceled()){
                        hanlderFail(exception, callBack);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response of a cancelled call is closed and dropped without notifying the
                    // callback.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }
                    if (!call.isCanceled()) {
                        if (response != null) {
                            // On a 2xx response, the body is read fully as a string and passed
                            // with result code 0 and an empty message; reading the body can still
                            // fail, and that goes to hanlderFail.
                            if (response.isSuccessful()) {
                                String content;
                                try {
                                    content = response.body().string();
                                } catch (IOException e) {
                                    hanlderFail(e, callBack);
                                    return;
                                }
                                // The method is recovered from the built request's verb text, so
                                // it matches the HttpMethod that was used to build it; logging
                                // happens only on success.
                                showLog(reqUrl, HttpMethod.valueOf(call.request().method()), params, content);
                                if (callBack != null)
                                    callBack.onResponse(0, "", content);
                            } else {
                                // A 408 status gives -9998 with the timeout string, the same code
                                // hanlderFail uses for a socket timeout; any other non-2xx status
                                // gives -9997.
                                if (response.code() == 408){
                                    if (callBack != null)
                                        callBack.onResponse(-9998, ApplicationConfig.context
                                                .getString(R.string.request_time_out), null);
                                }else {
                                    if (callBack != null)
                                        callBack.onResponse(-9997, ApplicationConfig.context
                                                .getString(R.string.request_exception), null);
                                }
                            }
                        } else {
                            if (callBack != null)
                                callBack.onResponse(-9997, ApplicationConfig.context
                                        .getString(R.string.request_exception), null);
                        }

                    }
                    // Closes the response after the callback has run, for success and error status
                    // alike.
                    if (response != null) response.close();
                }
            });
        } else {
            if (callBack != null)
                callBack.onResponse(-9999, ApplicationConfig.context
                        .getString(R.string.chat_warning), null);
        }
    }

    /**
     * 获取完整的请求url
     * <p/>
     *
     * @param requestMethod 请求方法
     * @param willUrl       请求地址
     * @param params        公共参数
     * @return String
     */
    public abstract String getRequestUrl(HttpMethod requestMethod,
                                         String willUrl, Map<String, String> params);

    /**
     * 获取最终请求参数列表
     *
     * @param params 待处理的请求参数
     * @return Map<String, String>
     */
    public Map<String, String> getFinalRequestParams(Map<String, String> params) {
        // Default is to pass the parameters through unchanged; subclasses can override this to add
        // or alter fields before they become the POST body.
        return params;
    }

    /**
     * Asynchronous request. When the URL is empty, the callback gets -9997 with request_url_null
     * and nothing is sent; otherwise the request is queued and its result arrives on OkHttp's
     * callback thread.
     */
    public void requestServer(final String willUrl,
                              final HttpMethod requestMethod, final Map<String, String> params,
                              final HttpResponseEntityCallBack<String> callBack) {

       if (StringUtils.isEmpty(willUrl)) {
            if (callBack != null)
                callBack.onResponse(-9997, ApplicationConfig.context
                        .getString(R.string.request_url_null), null);
            return;
        }

        // The subclass builds the full URL from the method, the relative address and the raw
        // parameters; for GET this is the only place the parameters can reach the server.
        String url = getRequestUrl(requestMethod, willUrl, params);
        // The context tag is what cancelRequest later uses to find and cancel this call.
        Request.Builder requestbuilder = new Request.Builder().tag(context).url(url);
        RequestBody requestBody;
        // Only POST gets a body, built from the final parameters with no files, so it is always
        // form-encoded.
        if (requestMethod == HttpMethod.POST) {
            requestBody = getRequestParams(getFinalRequestParams(params), null);
            requestbuilder.post(requestBody);
        }
        // The logged URL is the full URL, and the logged parameters are the raw ones, not those
        // returned by getFinalRequestParams.
        requestHanlder(requestbuilder, callBack, url, params);
    }

    /**
     * 同步访问服务器
     *
     * @param willUrl
     * @param requestMethod
     * @param params
     * @param callBack
     */
    protected void requestSyncServer(final String willUrl,
                                     final HttpMethod requestMethod, final Map<String, String> params,
                                     final HttpResponseEntityCallBack<String> callBack) {

        // Same checks and request building as requestServer, but the call blocks the calling
        // thread, and the callback runs on that thread before this method returns.
        if (StringUtils.isEmpty(willUrl)) {
            if (callBack != null) {
                callBack.onResponse(-9997, ApplicationConfig.context
                        .getString(R.string.request_url_null), null);
            }
            return;
        }

        String url = getRequestUrl(requestMethod, willUrl, params);
        Request.Builder requestbuilder = new Request.Builder().tag(context).url(url);
        RequestBody requestBody;
        if (requestMethod == HttpMethod.POST) {
            requestBody = getRequestParams(getFinalRequestParams(params), null);
            requestbuilder.post(requestBody);
        }

        if (Utils.isNetworkAccessiable(context)) {
            try {
                // execute blocks until the response arrives or an IOException is thrown, and the
                // exception is then mapped by hanlderFail.
                Response response = okHttpClient.newCall(requestbuilder.build()).execute();
                if (response != null) {
                    if (response.isSuccessful()) {
                        String content = response.body().string();
                        showLog(url, requestMethod, params, content);
                        if (callBack != null) {
                            callBack.onResponse(0, "", content);
                        }
                    } else if (callBack != null) {
                        // Status codes are mapped as in requestHanlder: 408 gives -9998, and any
                        // other non-2xx status gives -9997.
                        if (response.code() == 408) {
                            callBack.onResponse(-9998, ApplicationConfig.context
                                    .getString(R.string.request_time_out), null);
                        } else {
                            callBack.onResponse(-9997, ApplicationConfig.context
                                    .getString(R.string.request_exception), null);
                        }
                    }
                }
            } catch (IOException exception) {
                hanlderFail(exception, callBack);
            }
        } else {
            if (callBack != null) {
                callBack.onResponse(-9999, ApplicationConfig.context
                        .getString(R.string.chat_warning), null);
            }
        }
    }

    /**
     * file 文件
     *
     * @param willUrl
     * @param params
     * @param files
     * @param callBack
     */
    protected void postServerWithFile(final String willUrl, final Map<String, String> params,
                                      final Map<String, File> files,
                                      final HttpResponseEntityCallBack<String> callBack) {

        if (StringUtils.isEmpty(willUrl)) {
            callBack.onResponse(-9997, ApplicationConfig.context
                    .getString(R.string.request_url_null), null);
            return;
        }

        // File uploads are always POST; the URL is still built by the subclass from the raw
        // parameters.
        String url = getRequestUrl(HttpMethod.POST, willUrl, params);
        Request.Builder requestbuilder = new Request.Builder().tag(context).url(url);
        RequestBody requestBody;
        // With a non-empty files map, this becomes a multipart body; with a null or empty map, it
        // falls back to a form body like requestServer.
        requestBody = getRequestParams(getFinalRequestParams(params), files);
        requestbuilder.post(requestBody);
        requestHanlder(requestbuilder, callBack, url, params);
    }

    /**
     * 请求错误回调
     *
     */
    private <T> void hanlderFail(IOException exception,
                                 final HttpResponseEntityCallBack<T> callBack) {
        // Maps an IO failure to a result code: a socket timeout gives -9998 with the timeout
        // string; an unknown host, a refused connection and anything else give -9997 with
        // differing messages.
        String errMsg =null;
        L.d(BaseInterface.class.getSimpleName(), "hanlderFail", exception.getClass()+"---"+exception.getMessage());
        // The exception is logged before the null check, so it is recorded even when no callback
        // is given.
        if (callBack == null) {
            return;
        }
        if (exception instanceof SocketTimeoutException) {
            callBack.onResponse(-9998, ApplicationConfig.context
                    .getString(R.string.request_time_out), null);
            return;
        }
        // An unknown host shares the generic request_exception message; only ConnectException gets
        // connection_server_fail.
        if (exception instanceof UnknownHostException){
            errMsg = ApplicationConfig.context.getString(R.string.request_exception);
        }else if (exception instanceof ConnectException){
            errMsg = ApplicationConfig.context.getString(R.string.connection_server_fail);
        }else {
            errMsg = ApplicationConfig.context.getString(R.string.request_exception);
        }
        callBack.onResponse(-9997, errMsg, null);

    }

    /**
     * 构建请求体
     * <p/>
     *
     */
    private RequestBody getRequestParams(Map<String, String> params, Map<String, File> files) {

        // Chooses the body type by whether files are present: multipart form when at least one
        // file is given, URL-encoded form otherwise.
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder multipartbuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if (params != null && !params.isEmpty()) {
                Iterator<Entry<String, String>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // A null value is sent as an empty string, so a key is never dropped; for
                    // example, {uid: null} becomes the field uid with an empty value.
                    if (value == null) value = "";
                    multipartbuilder.addFormDataPart(key, value);
                }
            }

            // Each file becomes a part named by its map key, with the file's own name as the
            // filename and the type image/png whatever its content.
            Iterator<Map.Entry<String, File>> iterator = files.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, File> entry = iterator.next();
                String key = entry.getKey();
                File file = entry.getValue();
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/png"), file);
                multipartbuilder.addFormDataPart(key, file.getName(), requestFile);
            }
            return multipartbuilder.build();

        } else {

            // Keys are added in the map's iteration order, so the field order depends on the map
            // type passed in.
            FormBody.Builder formbuilder = new FormBody.Builder();
            if (params != null && !params.isEmpty()) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);
                    if (value == null) value = "";
                    formbuilder.add(key, value);
                }
            }
            return formbuilder.build();

        }

    }


    /**
     * Cancels calls whose tag is the current context; cancelled calls then skip their callbacks
     * because of the isCanceled checks.
     */
    public void cancelRequest() {
        HttpMsgCenter.builder().cancelRequestTag(context);
    }

    /**
     * Unlike cancelRequest, this ignores tags and goes to HttpMsgCenter to cancel everything;
     * release does the same.
     */
    public static void cancelAllRequest() {
        HttpMsgCenter.builder().cancelAllRequest();
    }

    public static void release(){
        HttpMsgCenter.builder().cancelAllRequest();
    }
    /**
     * 日志 记录
     *
     */
    public void showLog(String url, HttpMethod method,
                        Map<String, String> params, String result) {
        // Builds one JSON object holding the URL, the method, the parameters (only when non-null)
        // and the raw result, and logs it as a single string.
        JSONObject requestParamJO = null;
        if (params != null) {
            requestParamJO = new JSONObject(params);
        }
        JSONObject requestLog = new JSONObject();
        try {
            requestLog.put("url", url);
            // The enum is stored as an object, so its JSON text comes from toString, for example
            // POST.
            requestLog.put("method", method);
            if (requestParamJO != null) {
                requestLog.put("params", requestParamJO);
            }
            requestLog.put("result", result);
            L.i(BaseInterface.class.getSimpleName(), "showLog", "请求" + requestLog.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 文件下载
     *
     * @param netURL       下载地址
     * @param saveFilePath 保存文件
     */
    public void downLoadByProgress(String netURL, File saveFilePath,
                                   OnDownloadListener onDownloadListener) {
        // Plain download with no extra headers and no body, so the request is a GET.
        downLoadByProgress(netURL, saveFilePath, null, null, onDownloadListener);
    }


    /**
     * 文件下载
     *
     * @param netUrl             下载地址
     * @param saveFile           保存文件
     * @param params             请求头参数
     * @param body               body:参数封装
     * @param onDownloadListener 下载进度回调
     */
    public void downLoadByProgress(final String netUrl, final File saveFile,
                               final Map<String, String> params,
                               final String body,
                               final OnDownloadListener onDownloadListener) {
        // An empty URL or a missing save file is reported as -9997 with its own message string
        // before any request is built.
        if (StringUtils.isEmpty(netUrl)) {
            if (onDownloadListener != null)
                onDownloadListener.onResponse(-9997, ApplicationConfig.context
                        .getString(R.string.request_url_null), null);
            return;
        }

        if (saveFile == null || StringUtils.isEmpty(saveFile.getAbsolutePath())) {
            if (onDownloadListener != null)
                onDownloadListener.onResponse(-9997,
                        ApplicationConfig.context.getString(R.string.save_file_path_null), null);
            return;
        }
        Request.Builder requestbuilder = new Request.Builder().tag(context).url(netUrl);

        // Each parameter entry is sent as a request header, not as a form field, and each one is
        // logged.
        if (params != null) {
            Iterator<Entry<String, String>> it1 = params.entrySet().iterator();
            while (it1.hasNext()) {
                Entry entry = it1.next();
                // 将参数以head的形式添加
                L.i(BaseInterface.class.getSimpleName(), "downLoadByProgress", "head=" + "key=" + entry.getKey() + " value=" + entry.getValue());
                requestbuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // A non-empty body turns the download into a POST with that string sent unchanged; an
        // empty or null body leaves it a GET.
        if (!StringUtils.isEmpty(body)) {
            L.i(BaseInterface.class.getSimpleName(), "downLoadByProgress", "body=" + body);
            MediaType MEDIA_TYPE_MARKDOWN
                    = MediaType.parse("multipart/form-data;boundary=******");
            RequestBody bodyParam = RequestBody.create(MEDIA_TYPE_MARKDOWN, body);
            requestbuilder.post(bodyParam);
        }

        // The network check works as in requestHanlder: when the network is unavailable, the
        // listener gets -9999 and nothing is sent.
        if (Utils.isNetworkAccessiable(context)) {
            okHttpClient.newCall(requestbuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    if (!call.isCanceled()){
                        hanlderFail(exception, onDownloadListener);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A cancelled call is closed and dropped without notifying the listener.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }
                    if (!call.isCanceled()) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        if (response != null) {
                            if (response.isSuccessful()) {
                                // errcode stays 0 unless the copy loop throws, so a clean download
                                // reports 0 with the message "download successful" and the saved
                                // file.
                                int read = 0;
                                long progress = 0;
                                long total = 0;
                                int errcode = 0;
                                String statusInfo = "download successful";
                                byte[] buff = new byte[2048];
                                try {
                                    // When the target is missing, its parent directory is derived
                                    // from the last separator and created first; for example,
                                    // /data/dl/a.apk gives /data/dl.
                                    if (!saveFile.exists()) {
                                        L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "file=" + saveFile);
                                        int first = saveFile.getAbsolutePath().lastIndexOf(File.separator);
                                        String path = saveFile.getAbsolutePath().substring(0, first);
                                        File file = new File(path);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        // An existing file is not deleted; the FileOutputStream
                                        // opened below truncates it instead.
                                        saveFile.createNewFile();
                                    }
                                    //inputStream byteStream () - 返回到 body 对应的字节流
                                    inputStream = response.body().byteStream();
                                    //返回到body的内容的大小, 如果它是未知的-1。
                                    total = response.body().contentLength();
                                    L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "total=" + total);

                                    // Copies in 2048-byte chunks until read returns -1, adding
                                    // each chunk's length to the running byte count.
                                    fileOutputStream = new FileOutputStream(saveFile);
                                    while ((read = inputStream.read(buff)) != -1) {
                                        fileOutputStream.write(buff, 0, read);
                                        progress += read;
                                        // When the length is unknown, contentLength is -1, so no
                                        // progress callbacks are made, but the final onResponse
                                        // still arrives.
                                        if (onDownloadListener != null && total > 0) {
                                            // Progress is computed in float and truncated to int.
                                            // For example, 1024 bytes read of 4096 gives 25. When
                                            // the size is known, the listener is called once per
                                            // buffer read, not once per percent change.
                                            int percentage = (int) (progress * 1.0f / total * 100);
                                            onDownloadListener.onDownloading(percentage);
                                        }
                                    }

                                    fileOutputStream.flush();
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "e=" + e + " " + "e.msg=" + message);
                                    // Socket errors are told apart by message text: "Socket
                                    // closed" gives -9995 (shown as cancelled), "Software caused
                                    // connection abort" gives -9999, and anything else, including
                                    // non-socket exceptions, gives -9997.
                                    if (e instanceof SocketException) {
                                        if ("Socket closed".equals(message)) {
                                            errcode = -9995;
                                        } else if ("Software caused connection abort".equals(message)) {
                                            errcode = -9999;
                                        } else {
                                            errcode = -9997;
                                        }
                                    } else {
                                        errcode = -9997;
                                    }
                                } finally {
                                    // a failed close reports only the request exception
                                    try {
                                        if (inputStream != null)
                                            inputStream.close();
                                        if (fileOutputStream != null)
                                            fileOutputStream.close();
                                        // The final callback is made here, after both streams are
                                        // closed, so it runs once whether or not the copy
                                        // succeeded, and it always passes saveFile, even after a
                                        // failure.
                                        if (onDownloadListener != null) {
                                            if (errcode == -9995) {
                                                statusInfo = ApplicationConfig.context
                                                        .getString(R.string.download_cannel);
                                            } else if (errcode == -9999) {
                                                statusInfo = ApplicationConfig.context
                                                        .getString(R.string.chat_warning);
                                            } else if (errcode == -9997){
                                                statusInfo = ApplicationConfig.context
                                                        .getString(R.string.request_exception);
                                            }
                                            // Each non-zero code is matched with a message string
                                            // here; errcode 0 keeps the success text.
                                            onDownloadListener.onResponse(errcode, statusInfo, saveFile);
                                        }
                                    } catch (IOException io) {
                                        if (onDownloadListener != null)
                                            onDownloadListener.onResponse(-9997,
                                                    ApplicationConfig.context.getString(R.string.request_exception), saveFile);
                                    }
                                }


                            } else {
                                // On a non-2xx status, the response is closed without touching the
                                // file: 408 gives -9998, and any other status gives -9997, with
                                // null as the file.
                                response.close();
                                if (response.code() == 408){
                                    if (onDownloadListener != null)
                                        onDownloadListener.onResponse(-9998,
                                                ApplicationConfig.context.getString(R.string.request_time_out), null);
                                }else {
                                    if (onDownloadListener != null)
                                        onDownloadListener.onResponse(-9997,
                                                ApplicationConfig.context.getString(R.string.request_exception), null);
                                }

                            }
                        } else {
                            if (onDownloadListener != null)
                                onDownloadListener.onResponse(-9997,
                                        ApplicationConfig.context.getString(R.string.request_exception), null);
                        }

                    }
                }
            });
        } else {
            // The listener receives the same code and string as a request that finds no network.
            if (onDownloadListener != null)
                onDownloadListener.onResponse(-9999,
                        ApplicationConfig.context.getString(R.string.chat_warning), null);
        }

    }
}
