package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the replies of the uploads started by ActivityInterfaces.uploadImages. An uploaded
 * picture adds [url, thumb] to the "img" array; the uploaded file (a voice note) adds
 * {"time": index, "url": url} to the "voice" array. When every upload has answered (together with
 * the pictures that were already remote), the combined object goes to callBack; if any upload
 * failed, callBack gets null.
 */
class ImageUploadTask implements HttpResponseEntityCallBack<Map<String, String>> {
	private final ActivityInterfaces outer;
	private final JSONArray jsonArray;
	private final String index;
	private final JSONArray urlList;
	private final ActivityInterfaces.JsonResultCallback callBack;
	private final JSONObject jsonObject;
	private final File file;
	private boolean fileDone;
	private boolean failed;

	ImageUploadTask(ActivityInterfaces outer, JSONArray jsonArray, String index, JSONArray urlList,
			ActivityInterfaces.JsonResultCallback callBack, JSONObject jsonObject, File file) {
		this.outer = outer;
		this.jsonArray = jsonArray;
		this.index = index;
		this.urlList = urlList;
		this.callBack = callBack;
		this.jsonObject = jsonObject;
		this.file = file;
	}

	@Override
	public synchronized void onResponse(int status, int httpCode, int code, String msg, Map<String, String> data) {
		outer.offsetCount++;
		try {
			if (status == 4 && code == 0 && data != null) {
				// The file is uploaded first, so its reply is the first one when there is a file.
				if (file != null && !fileDone) {
					fileDone = true;
					JSONObject voice = new JSONObject();
					voice.put("time", index);
					voice.put("url", data.get("url"));
					urlList.put(voice);
					jsonObject.put("voice", urlList);
				} else {
					JSONArray image = new JSONArray();
					image.put(data.get("url"));
					if (data.get("thumb") != null) {
						image.put(data.get("thumb"));
					}
					jsonArray.put(image);
				}
			} else {
				failed = true;
			}
			if (outer.httpImageCount + outer.offsetCount == outer.totalCount) {
				callBack.onResult(failed ? null : jsonObject.put("img", jsonArray));
			}
		} catch (JSONException e) {
			callBack.onResult(null);
		}
	}
}
