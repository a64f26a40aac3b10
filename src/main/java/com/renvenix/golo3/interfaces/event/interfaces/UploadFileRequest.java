package com.renvenix.golo3.interfaces.event.interfaces;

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
 * Request of ActivityInterfaces.uploadFileWithFlag: once the address is resolved, sends the caller's values
 * (type, the picture or file content, isBase64Flag) and hands the parsed reply to callBack.
 */
class UploadFileRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String type;
	private final String image_str;
	private final File file;
	private final boolean isBase64Flag;
	private final HttpResponseEntityCallBack<Map<String, String>> callBack;

	UploadFileRequest(ActivityInterfaces outer, String type, String image_str, File file, boolean isBase64Flag, HttpResponseEntityCallBack<Map<String, String>> callBack) {
		this.outer = outer;
		this.type = type;
		this.image_str = image_str;
		this.file = file;
		this.isBase64Flag = isBase64Flag;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (type != null) {
			reqParams.put("type", type);
		}
		if (image_str != null) {
			// A local picture path is sent as its Base64 content; a remote address as it is.
			reqParams.put("image_str", image_str.startsWith("http") ? image_str : encode(new File(image_str)));
		}
		if (file != null) {
			reqParams.put("file", encode(file));
			reqParams.put("file_name", file.getName());
		}
		reqParams.put("is_base64_flag", String.valueOf(isBase64Flag));
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Map<String, String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<Map<String, String>>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	/**
	 * The file's bytes as Base64 text; "" when it cannot be read.
	 */
	static String encode(File source) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = new FileInputStream(source);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		} finally {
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
		callBack.onResponse(8, 0, -1, null, null);
	}
}
