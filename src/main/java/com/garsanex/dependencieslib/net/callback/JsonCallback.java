/*
 * Turns an HTTP response with an errcode/message/data envelope into a typed result for OkGo.
 * convertSuccess parses the body, stores the code and message in fields, and converts data only
 * when errcode is "0". Any other code, or any parsing failure, is rethrown as an
 * IllegalStateException whose message prefix onError reads to choose the code and text passed to
 * onErrors. onAfter then reports the same stored code and message to onMessage.
 */
package com.garsanex.dependencieslib.net.callback;

import com.garsanex.dependencieslib.net.Convert;
import com.garsanex.utils.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * des：请求json解包类：
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Target type handed to Convert.fromJson for the data payload.
     */
    private Class<T> mClazz;
    /**
     * These fields hold the values from the latest convertSuccess call, so onError and onAfter can
     * still read them after it has thrown.
     */
    private String mErroCode;
    private String mMessage;
    private String mRetcode;
    public JsonCallback(Class<T> clazz){
        mClazz = clazz;
    }
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The body can be read only once, so the whole string is taken here and logged before
        // parsing.
        String json = response.body().string();
        LogUtils.d("=========json=========" + json);
        JsonObject root =new JsonParser().parse(json).getAsJsonObject();
        try {
            if(root.get("message")!=null){
                mMessage=root.get("message").getAsString();
            }else {
                // A body without a message field still gets a non-null text, a fixed success
                // message.
                mMessage="获取成功";
            }
            mErroCode = root.get("errcode").getAsString();
            mRetcode = root.get("retcode").getAsString();
            T t = null;


            // Only errcode "0" can return a parsed object. "14" calls loginOutDate and "9001"
            // calls onFailed9001, each before onErrors. Every other code reports onErrors (through
            // onError, on the main thread where OkGo delivers its callbacks), not onSuccess.
            switch (mErroCode) {

                case "13" :
                        break;
                case "1":
                        break;

                case "14":
                        loginOutDate();
                        break;

                case "16":
                        break;
                case "11":
                    break;
                case "9001":
                        onFailed9001(mMessage);
                        break;
                default:
                    if ("0".equals(mErroCode) ) {
                        if (root.get("data") != null) {
                            String data = root.get("data").toString();
                            //防止data层是json数组,这里自己给他加上一层data的包装
                            Object value = new JSONTokener(data).nextValue();
                            if (value instanceof JSONArray) {
                                data = "{data:" + data + "}";
                            }
                            t = Convert.fromJson(data, mClazz);
                            response.close();
                            if ("0".equals(mErroCode)) {
                                break;
                            }
                        } else if ("0".equals(mErroCode)) {
                            t = null;
                            break;
                        }
                    }
                    break;
            }
            // Throwing here instead of returning sends every non-zero code into the catch block
            // below, and from there to onError.
            if (!"0".equals(mErroCode)) {
                throw new IllegalStateException("错误码");
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("--------解析数据异常--------" + e.getMessage());
            // The "错误码" prefix marks the code check above. Anything else, such as a missing
            // errcode or malformed JSON, becomes the generic "数据异常" failure.
            if (e.getMessage().startsWith("错误码")) {
                throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
            } else {
                throw new IllegalStateException("数据异常");
            }
        }
    }

    @Override 
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        onMessage(mErroCode,mMessage);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Maps the message prefix to callback codes: "-100" for data errors, the server's own
        // errcode for rejected requests, and "-101" for anything else, reported as a network
        // failure.
        if(e!=null&&e.getMessage()!=null) {
            if (e.getMessage().startsWith("数据异常")) {
                onErrors("-100", "数据异常");
            }  else if (e.getMessage().startsWith("错误码")) {
                onErrors(mErroCode, mMessage);
            }
            else {
                onErrors("-101", "网络连接失败,请检查网络连接");
            }
        }
    }
    public String getErroCode(){
        return mErroCode;
    }
    public String getMessage(){
        return mMessage;
    }

    /**
     * Subclasses must implement loginOutDate. The hooks below have empty bodies and are overridden
     * only where needed.
     */
    public abstract void loginOutDate();
    public void onMessage(String erroCode,String erroMessage){}
    public void onErrors(String erroCode,String erroMessage){}
    public void onFailed9001(String msg){};
}
