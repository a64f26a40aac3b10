package com.renvenix.golo3.interfaces.im.friends.interfaces;

import java.util.HashMap;
import com.renvenix.golo3.interfaces.im.friends.model.FileUrl;
import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传文件接口
 * 
 * @Package com.renvenix.golo3.interfaces.im.friends.interfaces
 */
public class FileUploadInterfaces extends BaseInterface {

    public FileUploadInterfaces(Context context) {
        super(context);
    }

    public void uploadFile(final String type, final String videoId, final File file, final HttpResponseEntityCallBack<Map<String, String>> callback) {

        execute(ApiPaths.UPLOAD_FILE, new UploadFileCallback(this, type, videoId, file, callback));
    }

    int pendingTotal;
    int failCount;

    public interface UploadCallback {
        void onUploadResult(JSONObject jugles);
    }

    public void uploadBatch(final List<String> images, final File videos, final String videoId, final UploadCallback callback) {

        // The counters are fields, so each batch resets them. A batch started before the previous
        // one finishes shares and resets them.
        pendingTotal = 0;
        failCount = 0;

        final JSONArray jugResult = new JSONArray();
        final JSONArray videoResult = new JSONArray();
        final JSONObject vResult = new JSONObject();
        final MultiUploadCallback uploadCallback = new MultiUploadCallback(this, jugResult, videoId, videoResult, vResult, callback);

        if (videos != null) {
            // Each upload is counted before it starts, so the total is already complete when
            // results begin to arrive.
            pendingTotal++;
            uploadFile("2", null, videos, uploadCallback);
        }

        if (images != null && images.size() > 0) {
            // The full image count is added before any image upload starts.
            pendingTotal += images.size();

            for (int i = 0; i < images.size(); i++) {
                try {
                    // Image uploads are started at least 20 ms apart.
                    Thread.sleep(20);
                    uploadFile("1", images.get(i), null, uploadCallback);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        // With no video and no images nothing is started, so the caller gets null at once.
        if (videos == null && (images == null || images.size() <= 0)) {
            callback.onUploadResult(null);
        }
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void cancel() {
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void destroy() {
    }

    /**
     * Receives the addresses of a batch upload, keyed by "voice" for the voice or video file and
     * by the local path for each picture; a failed batch gives an empty map.
     */
    public interface FileUploadListener {
        void getUploadedFileUrl(Map<String, FileUrl> urls);
    }

    /**
     * The same upload as uploadBatch(List, File, String, UploadCallback), with the addresses
     * handed over per file.
     */
    public void uploadBatch(final List<String> images, final File videos, final String videoId,
            final FileUploadListener listener) {
        uploadBatch(images, videos, videoId, new UploadCallback() {
            @Override
            public void onUploadResult(JSONObject jugles) {
                Map<String, FileUrl> urls = new HashMap<String, FileUrl>();
                if (jugles != null) {
                    JSONArray voice = jugles.optJSONArray("voice");
                    if (voice != null && voice.length() > 0 && voice.optJSONObject(0) != null) {
                        urls.put("voice", new FileUrl(voice.optJSONObject(0).optString("url", null), null));
                    }
                    JSONArray img = jugles.optJSONArray("img");
                    if (img != null && images != null) {
                        // The pictures are uploaded in list order, so the i-th address belongs to
                        // the i-th path.
                        for (int i = 0; i < img.length() && i < images.size(); i++) {
                            JSONArray pair = img.optJSONArray(i);
                            if (pair != null) {
                                urls.put(images.get(i), new FileUrl(pair.optString(0, null), pair.optString(1, null)));
                            }
                        }
                    }
                }
                listener.getUploadedFileUrl(urls);
            }
        });
    }
}
