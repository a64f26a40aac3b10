package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the replies of one FileUploadInterfaces.uploadBatch. An uploaded picture adds
 * [url, thumb] to "img"; the uploaded video or voice adds {"id": videoId, "url": url} to "voice".
 * When every upload has answered, the combined object goes to the caller; when all of them
 * failed, the caller gets null.
 */
class MultiUploadCallback implements HttpResponseEntityCallBack<Map<String, String>> {
    private final FileUploadInterfaces outer;
    private final JSONArray jugResult;
    private final String videoId;
    private final JSONArray videoResult;
    private final JSONObject vResult;
    private final FileUploadInterfaces.UploadCallback callback;
    private int answered;

    MultiUploadCallback(FileUploadInterfaces outer, JSONArray jugResult, String videoId, JSONArray videoResult,
            JSONObject vResult, FileUploadInterfaces.UploadCallback callback) {
        this.outer = outer;
        this.jugResult = jugResult;
        this.videoId = videoId;
        this.videoResult = videoResult;
        this.vResult = vResult;
        this.callback = callback;
    }

    @Override
    public synchronized void onResponse(int status, int httpCode, int code, String msg, Map<String, String> data) {
        answered++;
        try {
            if (status == 4 && code == 0 && data != null) {
                if ("2".equals(data.get("type"))) {
                    JSONObject media = new JSONObject();
                    media.put("id", videoId);
                    media.put("url", data.get("url"));
                    videoResult.put(media);
                    vResult.put("voice", videoResult);
                } else {
                    JSONArray image = new JSONArray();
                    image.put(data.get("url"));
                    image.put(data.get("thumb") != null ? data.get("thumb") : data.get("url"));
                    jugResult.put(image);
                    vResult.put("img", jugResult);
                }
            } else {
                outer.failCount++;
            }
            if (answered >= outer.pendingTotal) {
                callback.onUploadResult(outer.failCount >= outer.pendingTotal ? null : vResult);
            }
        } catch (JSONException e) {
            callback.onUploadResult(null);
        }
    }
}
