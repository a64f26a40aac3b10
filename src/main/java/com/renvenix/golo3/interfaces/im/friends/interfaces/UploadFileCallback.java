/*
 * Uploads one file by POST once the address is resolved. The file's bytes are read into memory,
 * Base64-encoded and sent with its name, the upload type and video_id. The reply object becomes a
 * String map for callback, with the request's type added when the server leaves it out. Both a
 * failed address lookup and an unreadable file end in searchActionFaile, so callback hears of them
 * the same way.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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
            // For pictures this is the local path: the picture's content is sent.
            reqParams.put("video_id", videoId);
            // The path is sent as video_id whether or not it names a file. Its content is read
            // only when no separate file was given and the path points to an existing regular
            // file.
            File picture = new File(videoId);
            if (file == null && picture.isFile()) {
                String content = encode(picture);
                if (content == null) {
                    // An unreadable file stops the upload before any request. The caller gets the
                    // same answer as a failed address lookup.
                    searchActionFaile();
                    return;
                }
                reqParams.put("file", content);
                reqParams.put("file_name", picture.getName());
            }
        }
        // An explicit file takes precedence over the path. When both are present, only file's
        // bytes and name are sent.
        if (file != null) {
            String content = encode(file);
            if (content == null) {
                searchActionFaile();
                return;
            }
            reqParams.put("file", content);
            reqParams.put("file_name", file.getName());
        }
        // The body can be large, since the whole file is sent as Base64 text: about four
        // characters for every three bytes read.
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                Map<String, String> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // The reply object is flattened into a String map. Values are taken as text,
                    // so numbers come back as strings.
                    parsed = JSON.parseObject(data.toString(), new TypeReference<Map<String, String>>() {
                    });
                    // A type the server returns is kept, and the request's type fills in only when
                    // the key is missing. For example, type "1" with reply {"url":"u"} gives
                    // {"url":"u","type":"1"}.
                    if (parsed != null && type != null && !parsed.containsKey("type")) {
                        // The upload type ("1" picture, "2" video) tells the batch what came back.
                        parsed.put("type", type);
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    /**
     * The file's bytes as Base64 text; null when it cannot be read.
     */
    private static String encode(File source) {
        // The whole file is gathered in memory before encoding, up to 8192 bytes per read. read
        // returns -1 at end of file, which ends the loop.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line. Without it, a line break would be
            // inserted every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on both success and failure. A failed close is ignored because
            // the result has already been decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    @Override
    public void searchActionFaile() {
        // Also reached when encoding fails. Callback gets status 8, httpCode 0, code -1 and nulls.
        callback.onResponse(8, 0, -1, null, null);
    }
}
