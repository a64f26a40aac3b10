/*
 * Sends requests to the server through BaseInterface.execute: a location submit, a variant that
 * reports its result in PostParams form, and a single-image upload. The upload reads the local
 * file into Base64 text with encode and adds it to the form fields. It posts those fields once
 * execute has resolved the UPLOAD_FILE key into a URL. Every outcome of the upload, including a
 * read failure, ends in one doInPool call.
 */
package com.renvenix.golo3.interfaces;

import org.json.JSONObject;
import java.util.Map;
import java.util.HashMap;
import java.io.InputStream;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import com.renvenix.golo3.config.RequestCallback;
import android.util.Base64;
import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * 通用接口类
 */
public class CommonInterfaces extends BaseInterface {

	public CommonInterfaces(Context context) {
		super(context);
	}

	/**
	 * 提交数据
	 */
	public void submitData(String latitude, String longitude,
			HttpResponseEntityCallBack<String> callback) {
		this.execute(com.renvenix.golo3.config.ApiPaths.SUBMIT_DATA, new CommonRequestCallback(this,
				latitude, longitude, callback));
	}

	

	/**
	 * 提交数据，结果以 PostParams 的形式回调：成功时 code 为 PostParams.SUCESS，object 为服务器返回的值
	 */
	public void submitData(String latitude, String longitude, final PostParams.OnBackPostParams back) {
		submitData(latitude, longitude, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, String data) {
				// Success needs status 4 and code 0; otherwise the numeric code is passed as text,
				// so code 12 gives "12". data fills both value slots, and the last argument is
				// null.
				String result = (status == 4 && code == 0) ? PostParams.SUCESS : String.valueOf(code);
				back.onBack(result, msg, data, data, null);
			}
		});
	}

	/** 上传文件 */
	public static final String UPLOAD_FILE = "common.upload_file";

	/**
	 * 上传一张图片（本地路径），结果回调图片地址与缩略图地址；type 为文件用途。
	 * 图片以 Base64 内容随请求发送。
	 */
	public void uploadFile(String type, String path, final HttpResponseCallback callback) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		File file = path == null ? null : new File(path);
		// A null path, or one that is not a regular file, still sends the request with only the
		// type field.
		if (file != null && file.isFile()) {
			String content = encode(file);
			if (content == null) {
				// An unreadable file ends with code -1, and no request is made.
				callback.doInPool(-1, null, null, null);
				return;
			}
			params.put("file", content);
			params.put("file_name", file.getName());
		}
		execute(UPLOAD_FILE, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						// Any status other than 4 reports -1. url and thumb come from the response
						// object and are null when it or the field is missing.
						int result = status == 4 ? code : -1;
						callback.doInPool(result, msg, data == null ? null : data.optString("url", null),
								data == null ? null : data.optString("thumb", null));
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callback.doInPool(-1, null, null, null);
			}
		});
	}

	/**
	 * The file's bytes as Base64 text; null when it cannot be read.
	 */
	private static String encode(File source) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = new FileInputStream(source);
			byte[] buffer = new byte[8192];
			int n;
			// Reads in 8 KB chunks until read returns -1 at end of file.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
			// value.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return null;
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
}
