package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of FileUploadInterfaces.uploadFile: once the address is resolved, sends the caller's values
 * (type, videoId, file) and hands the parsed reply to callback.
 */
class UploadFileCallback implements RequestCallback {
    private final FileUploadInterfaces outer;
    private final String type;
    private final String videoId;
    private final File file;
    private final HttpResponseEntityCallBack<Map<String, String>> callback;

    UploadFileCallback(FileUploadInterfaces outer, String type, String videoId, File file, HttpResponseEntityCallBack<Map<String, String>> callback) {
        this.outer = outer;
        this.type = type;
        this.videoId = videoId;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (type != null) {
            reqParams.put("type", type);
        }
        if (videoId != null) {
            reqParams.put("video_id", videoId);
        }
        if (file != null) {
            reqParams.put("file", JSON.toJSONString(file));
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                Map<String, String> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    parsed = JSON.parseObject(data.toString(), new TypeReference<Map<String, String>>() {
                    });
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        callback.onResponse(8, 0, -1, null, null);
    }
}
