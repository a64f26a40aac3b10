/*
 * Sends a GET or form POST through HttpMsgCenter's shared OkHttp client and reports the outcome
 * once, on the main thread, through Result. Outcomes include success, HTTP error status, no
 * network, failure and a bad body read, but canceled calls report nothing. When a user is logged
 * in, cc and sign are added as query parameters before the request is built.
 */
package com.renvenix.golo3.http;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;
import com.renvenix.golo3.tools.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 旧版接口的 HTTP 请求（OkHttp）：GET 参数拼在地址后，POST 为表单；结果在主线程回调
 */
class HttpRequester {

	interface Result {
		/**
		 * @param httpCode HTTP 状态码，网络失败为 0
		 * @param body     响应文本，失败为 null
		 * @param error    失败原因
		 */
		void onResult(int httpCode, String body, Throwable error);
	}

	private static final Handler main = new Handler(Looper.getMainLooper());

	static String appendParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		boolean hasQuery = url.indexOf('?') >= 0;
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(hasQuery ? '&' : '?');
			hasQuery = true;
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	/**
	 * A null key or value is encoded as an empty string.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * @param method 0 GET，1 POST
	 */
	static void request(Object tag, String url, int method, Map<String, String> params, final Result result) {
		// When offline, the request fails at once with code 0 and no network call is made.
		if (!Utils.isNetworkAccessiable(ApplicationConfig.context)) {
			post(result, 0, null, new IOException("network unavailable"));
			return;
		}
		// a logged-in user's requests carry cc (the user id) and sign, as the six stack's do
		String userId = ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
		if (userId != null && userId.length() > 0) {
			// The sign is computed over every request parameter plus cc, in a TreeMap's sorted key
			// order. Only cc and sign go on the url here; the parameters themselves travel
			// separately below.
			Map<String, String> signed = new java.util.TreeMap<String, String>();
			if (params != null) {
				signed.putAll(params);
			}
			signed.put("cc", userId);
			Map<String, String> identity = new java.util.LinkedHashMap<String, String>();
			identity.put("cc", userId);
			identity.put("sign", SignUtils.getSign(ApplicationConfig.getToken(), signed));
			url = appendParams(url, identity);
		}
		Request.Builder builder = new Request.Builder().tag(tag);
		if (method == 1) {
			FormBody.Builder form = new FormBody.Builder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
				}
			}
			// For POST the parameters go only in the form body, so the url carries just cc and
			// sign; a null value is sent as an empty field.
			builder.url(url).post(form.build());
		} else {
			builder.url(appendParams(url, params));
		}
		Request request;
		try {
			request = builder.build();
		} catch (IllegalArgumentException e) {
			post(result, 0, null, e);
			return;
		}
		HttpMsgCenter.builder().getHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A call the caller has canceled produces no callback at all.
				if (!call.isCanceled()) {
					post(result, 0, null, e);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (call.isCanceled()) {
					response.close();
					return;
				}
				String body;
				try {
					// The body is read here, on OkHttp's thread, before posting; string() reads
					// from the network and closes the body.
					body = response.body() == null ? null : response.body().string();
				} catch (IOException e) {
					response.close();
					if (!call.isCanceled()) {
						post(result, 0, null, e);
					}
					return;
				}
				if (response.isSuccessful()) {
					post(result, response.code(), body, null);
				} else {
					// A non-2xx response still passes its body text, together with its status code
					// and an IOException naming that code, such as "HTTP 404".
					post(result, response.code(), body, new IOException("HTTP " + response.code()));
				}
			}
		});
	}

	/**
	 * Posts to the main looper so that Result always runs on the UI thread, whatever thread
	 * finished the call.
	 */
	private static void post(final Result result, final int code, final String body, final Throwable error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				result.onResult(code, body, error);
			}
		});
	}
}
