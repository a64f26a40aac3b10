/*
 * Builds and sends HTTP requests through OkGo for the server API, and loads images into views.
 * Each API call turns a request object into JSON, merges in the static user id and token, signs
 * that exact JSON string, and posts it as a multipart form along with fixed partner, Golo user id
 * and client version fields. Upload variants attach one or more files and allow 3-minute timeouts
 * instead of 1 minute. Every request is tagged with the Context given to the constructor, and the
 * Golo user id is read once there and reused for all later calls.
 */
package com.zenmeno.instago.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.google.gson.Gson;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.utils.SignUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：联网管理
 */
public class NetManager {

    /**
     * Used as the OkGo tag of every request, so all requests from one NetManager can be cancelled
     * together by that Context.
     */
    private Context mContext;
    //请求超时
    private long readTimeOut = 1000 * 60;
    /**
     * Read once in the constructor; to pick up a different logged-in user, create a new
     * NetManager.
     */
    private String goloUserID;

    public NetManager(Context mContext) {
        this.mContext = mContext;
        goloUserID = UserInfoManager.getInstance().getUserId();
    }

    //只带URL的请求
    private void sendRequest(String url, JsonCallback callback) {
        // Plain GET with the 60000 ms timeout applied to connect, read and write, and the raw
        // response handed to callback.
        OkGo.<String>get(url)
                .tag(mContext)
                .readTimeOut(readTimeOut)
                .connTimeOut(readTimeOut)
                .writeTimeOut(readTimeOut)
                .execute(callback);
    }

    //测试专用
    public void sendRequestForTest(String url, JsonCallback callback) {
        // Sets no timeouts, so OkGo's own defaults apply.
        OkGo.<String>get(url)
                .tag(mContext)
                .execute(callback);
    }

    private void postRequest(String type, String urls, File file, JsonCallback callback) {
        // Multipart POST carrying only the file, under the part name given in type; no data, sign
        // or user fields are added.
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)
                .params(type, file)
                .execute(callback);

    }

    /**
     * Delegates straight to getPostData, so every getData call is a signed multipart POST.
     */
    public <T> void getData(ServerApi.Api api, Object postObj, JsonCallback<T> callback) {
        //采用Post进行传参
        getPostData(api, postObj, callback);
    }

    /**
     * 封装好的post网络请求
     */
    public <T> void getPostData(ServerApi.Api api, Object postObj, JsonCallback<T> callback) {
        // The round trip through JSON turns any request object into a generic map, so loginUserId
        // and token can be added without the object having those fields; with Gson, numeric fields
        // come back as Double values in the map.
        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        // When parsing yields null the request still goes out, with data holding only loginUserId
        // and token.
        if (map == null) map = new HashMap();//无参数的请求（postObj 为 null）
        // These puts overwrite any same-named fields that came from postObj.
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);
        // The signature covers the final data string after the user id and token are merged, so it
        // must be computed last and data sent unchanged, or sign and data would describe different
        // content.
        String sign = SignUtil.dataDealWith(data);
        String url = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + url);
        // All values go as multipart form parts; partner, goloUserId and clientVersion sit outside
        // the signed data string.
        OkGo.<String>post(url)
                .tag(mContext)//当前Activity tag
                .readTimeOut(readTimeOut)//请求超时
                .connTimeOut(readTimeOut)//请求超时
                .writeTimeOut(readTimeOut)//请求超时

                .isMultipart(true)//分段上传
                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本
                .execute(callback);
    }

    /**
     * Like getPostData, but adds one file under the fixed part name avatar and uses 1000 * 60 * 3
     * = 180000 ms timeouts; postObj must serialize to a JSON object, since the parsed map is
     * written to directly.
     */
    public <T> void upload(ServerApi.Api api, Object postObj, File fileValue, JsonCallback<T> JsonCallback) {

        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);


        String sign = SignUtil.dataDealWith(data);
        String urls = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + urls);
        // Timeouts are set after the params; the builder collects them all before execute, so
        // their order does not matter.
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)//分段上传
                .params("avatar", fileValue)
                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本

                .readTimeOut(1000 * 60 * 3)
                .connTimeOut(1000 * 60 * 3)
                .writeTimeOut(1000 * 60 * 3)
                .execute(JsonCallback);
    }



    /**
     * Each file in carIMG becomes its own part, all under the repeated name carIMG, with the same
     * signing and 3-minute timeouts as upload.
     */
    public <T> void uploadCarImages(ServerApi.Api api, Object postObj, List<File> carIMG, JsonCallback<T> JsonCallback) {

        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);

        String sign = SignUtil.dataDealWith(data);
        String urls = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + urls);
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)//分段上传
                .addFileParams("carIMG",carIMG)
                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本

                .readTimeOut(1000 * 60 * 3)
                .connTimeOut(1000 * 60 * 3)
                .writeTimeOut(1000 * 60 * 3)
                .execute(JsonCallback);
    }

    /**
     * Same as uploadCarImages, but the caller picks the part name for the file list through key.
     */
    public <T> void uploadDRIVING(ServerApi.Api api, String key, Object postObj, List<File> driverFrontIMG, JsonCallback<T> JsonCallback) {

        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);

        String sign = SignUtil.dataDealWith(data);
        String urls = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + urls);
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)//分段上传
                .addFileParams(key,driverFrontIMG)
                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本

                .readTimeOut(1000 * 60 * 3)
                .connTimeOut(1000 * 60 * 3)
                .writeTimeOut(1000 * 60 * 3)
                .execute(JsonCallback);
    }
    /**
     * Overload of upload in which the caller names the single file part instead of using avatar.
     */
    public <T> void upload(ServerApi.Api api, Object postObj, String key, File fileValue, JsonCallback<T> JsonCallback) {

        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);

        String sign = SignUtil.dataDealWith(data);
        String urls = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + urls);
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)//分段上传
                .params(key, fileValue)

                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本

                .readTimeOut(1000 * 60 * 3)
                .connTimeOut(1000 * 60 * 3)
                .writeTimeOut(1000 * 60 * 3)
                .execute(JsonCallback);
    }
    /**
     * 提交 提车申请
     */
    public <T> void commitVehicle(ServerApi.Api api, Object postObj,
                                  List<File> driverFrontIMG,
                                  List<File> driverBackIMG,
                                  List<File> carIMG, JsonCallback<T> callback) {

        // Sends three file lists in one request, under driverFrontIMG, driverBackIMG and carIMGs
        // (plural, unlike the carIMG used by uploadCarImages), together with the same signed data
        // fields.
        String data = GsonUtils.toJson(postObj);
        Gson gson = new Gson();
        Map map = gson.fromJson(data, HashMap.class);
        map.put("loginUserId", ServerApi.USER_ID);//用户Id
        map.put("token", ServerApi.TOKEN);
        data = GsonUtils.toJson(map);


        String sign = SignUtil.dataDealWith(data);
        String urls = ServerApi.returnUrl(api);
        LogUtils.d("--url--:" + urls);
        OkGo.<String>post(urls)
                .tag(mContext)
                .isMultipart(true)
                .addFileParams("driverFrontIMG", driverFrontIMG)
                .addFileParams("driverBackIMG", driverBackIMG)
                .addFileParams("carIMGs", carIMG)

                .params("data", data)//数据
                .params("partner", "1000001")//合作方
                .params("sign", sign)//签名
                .params("goloUserId", goloUserID)//golo用户Id
                .params("clientVersion", ApplicationConfig.app_version)//版本

                .readTimeOut(1000 * 60 * 3)
                .connTimeOut(1000 * 60 * 3)
                .writeTimeOut(1000 * 60 * 3)
                .execute(callback);
    }

    /**
     * Loads a bitmap into imageView through OkGo's cache under key. FIRST_CACHE_THEN_REQUEST
     * delivers a cached bitmap through onCacheSuccess first and then the network bitmap through
     * onSuccess, so the view may be set twice. cacheTime(-1) keeps entries without expiry, so key
     * should be unique per image URL, or another image's cached bitmap can show.
     */
    public void setImageURI(final ImageView imageView, String imageUrl, String key) {
        OkGo.<Bitmap>get(imageUrl)//
                .tag(mContext)//
                .cacheKey(key)            //缓存key
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先使用缓存,再请求网络
                .cacheTime(-1)          //永久缓存
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        LogUtils.d("BitmapCallback--------> onSuccess");
                        // A null bitmap leaves the view's current image as it is.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LogUtils.d("BitmapCallback--------> onBefore");
                    }

                    // Fires before the network result in this cache mode, giving the view an image
                    // quickly when one was stored under key.
                    @Override
                    public void onCacheSuccess(Bitmap bitmap, Call call) {
                        super.onCacheSuccess(bitmap, call);
                        LogUtils.d("BitmapCallback--------> onCacheSuccess");
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    // Failures only log; the view keeps whatever image it had, including one
                    // already set from the cache.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtils.d("BitmapCallback--------> onError");
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        super.onCacheError(call, e);
                        LogUtils.d("BitmapCallback--------> onCacheError//Message" + e.getMessage() + "LocalizedMessage" + e.getLocalizedMessage());
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        LogUtils.d("BitmapCallback--------> parseError");
                    }

                    // Runs when the request finishes, after either success or error.
                    @Override
                    public void onAfter(Bitmap bitmap, Exception e) {
                        super.onAfter(bitmap, e);
                        LogUtils.d("BitmapCallback--------> onAfter");
                    }
                });
    }

}
