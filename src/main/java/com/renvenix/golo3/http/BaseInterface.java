/*
 * Base for HTTP interface classes: it connects each subclass to the shared HttpUtils and context
 * from HttpHelper and to an ApiRequest that runs the requests. The public get and post helpers
 * pass a URL to ApiRequest along with a callback object. That object carries the method code and
 * parameters and reports a JSONObject or JSONArray back to the caller. The decode helpers read
 * response fields without throwing, and readAsset loads an asset file as one string.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口基类
 * 
 */
public abstract class BaseInterface {
    public Context                  context;

    public com.lidroid.xutils.HttpUtils      httpUtils;

    protected ApiRequest            requestManager;

    /**
     * Both httpUtils and context come from the HttpHelper singleton, so the stored context is the
     * helper's, not necessarily the one passed in.
     */
    public BaseInterface(Context context) {
        httpUtils = HttpHelper.getInstance(context).getHttpUtils();
        this.context = HttpHelper.getInstance(context).getContext();
        requestManager = new ApiRequest();
    }
    
    /**
     * Empty hook for subclasses to override.
     */
    public void init() {
    }

    protected void execute(final String url, final RequestCallback callback) {
        requestManager.execute(url, callback);
    }    

    /**
     * 发起Json对象的http请求
     * 
     * @param url
     *            请求接口的URI
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     */
    public void getJsonObject(String url, Map<String, String> params,
            final HttpResponseEntityCallBack<JSONObject> callback) {
        // Method code 0 is used here and 1 by the post helpers; the code and params travel inside
        // the callback object rather than in the URL.
        sendRequest(url, 0, params, callback);
    }

    /**
     * 发起Json对象的http请求
     * 
     * @param url
     *            请求接口的URI
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     */
    public void postJsonObject(String url, final Map<String, String> params,
            final HttpResponseEntityCallBack<JSONObject> callback) {
        sendRequest(url, 1, params, callback);
    }

    /**
     * 发起Json数组的http请求
     * 
     * @param url
     *            请求接口的URI
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     */
    public void postJsonArray(String url, final Map<String, String> params,
            final HttpResponseEntityCallBack<JSONArray> callback) {
        sendArrayRequest(url, 1, params, callback);
    }

    /**
     * 发起Json对象的http请求
     * 
     * @param url
     *            请求接口的URI
     * @param method 请求方法
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     */
    private void sendRequest(final String url, final int method,
            final Map<String, String> params,
            final HttpResponseEntityCallBack<JSONObject> callback) {
        // A null or empty URL answers the callback at once with code 8 and null data, and no
        // request is sent, so callback must be non-null. Otherwise the request runs through
        // ApiRequest, and JsonObjectCallback handles the reply.
        if (TextUtils.isEmpty(url)) {
            callback.onResponse(8, 0, -1, null, null);
            return;
        }

        requestManager.execute(url, new JsonObjectCallback(BaseInterface.this,callback,method,params));
    }

    /**
     * 发起数组的http请求
     * 
     * @param url
     *            请求接口的URI
     * @param method 请求方法
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     */
    private void sendArrayRequest(final String url, final int method,
            final Map<String, String> params,
            final HttpResponseEntityCallBack<JSONArray> callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onResponse(8, 0, -1, null, null);
            return;
        }

        // Same flow as sendRequest, except that JsonArrayCallback delivers a JSONArray.
        requestManager.execute(url, new JsonArrayCallback(BaseInterface.this,callback,method,params));
    }

    /**
     * 格式化请求URL，默认直接返回原地址
     * 
     * @param url
     *            请求接口的URI
     * @param params
     *            请求参数
     * @return 请求URL
     */
    protected String formatUrl(String url, Map<String, String> params) {
        // By default the URL is returned unchanged; subclasses can override this to build it from
        // params.
        return url;
    }

    /**
     * Json解码,获取String类型的值
     * 
     * @param json
     *            JSONObject
     * @param keyName
     *            字段名称
     * @return
     */
    public String decodeJsonString(JSONObject json, String keyName) {
        // Defaults to an empty string, which is what comes back for a null json, a missing key or
        // a read error.
        String string = "";

        try {
            if (json != null && json.has(keyName)) {
                // Non-string values come back as text, so {"n":5} yields "5".
                string = "" + json.getString(keyName);
            }
            // A JSON null reads as the text "null" and is mapped to an empty string too, so
            // {"a":null} gives "".
            if ("null".equals(string)) {
                string = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d(
                "tag",
                "decodeJsonString keyName string==" + keyName + "=="
                        + string, null);
        return string;
    }

    /**
     * Json解码,获取JSONObject类型的值
     * 
     * @param json
     *            JSONObject
     * @param keyName
     *            字段名称
     * @return
     */
    public JSONObject decodeJsonObject(JSONObject json, String keyName) {
        JSONObject object = null;
        try {
            // Returns null when json is null, the key is missing or the value is not an object;
            // the JSONException in that last case is caught and printed.
            if (json != null && json.has(keyName)) {
                object = json.getJSONObject(keyName);
                
            }
        } catch (JSONException e) {
            
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Json解码,获取JSONArray类型的值
     * 
     * @param json
     *            JSONObject
     * @param keyName
     *            字段名称
     * @return
     */
    public JSONArray decodeJsonArray(JSONObject json, String keyName) {
        JSONArray object = null;
        try {
            if (json != null && json.has(keyName)) {
                // Returns null in the same cases as decodeJsonObject, with an array expected
                // instead.
                object = json.getJSONArray(keyName);
                LogUtils.d("tag",
                        "OrderInter queryOrderServerRecord decodeJsonArray2="
                                + keyName + "///", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 获取读取assets中的文件
     * 
     * @param assertName
     * @return
     */
    public String readAsset(String assertName) {
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        BufferedReader in = null;
        String str;
        // Lines are joined without separators, so an asset with lines "{" and "}" yields "{}". On
        // an IOException the text read so far is returned, which may be empty.
        try {
            json = context.getAssets().open(assertName);
            in = new BufferedReader(new InputStreamReader(json));
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped asset stream, so the raw
                // stream is closed directly only when the reader was never created.
                if (in != null) {
                    in.close();
                } else if (json != null) {
                    json.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buf.toString();
    }
}
