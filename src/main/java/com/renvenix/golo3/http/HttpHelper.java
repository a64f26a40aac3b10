/*
 * Process-wide holder of the application Context and of one lazily created HttpUtils. Cancelling
 * requests, by tag or all at once, goes through HttpMsgCenter.
 */
package com.renvenix.golo3.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;

/**
 * 旧版网络请求的共用对象：应用 Context、下载工具；请求按 Context 取消
 */
public class HttpHelper {

	private static HttpHelper instance;
	private final Context context;
	private HttpUtils httpUtils;

	private HttpHelper(Context context) {
		// Keeps the application context whenever there is one, so that the singleton does not hold
		// on to an Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The first caller's context is the one kept, and later arguments are ignored until release
	 * clears the instance.
	 */
	public static synchronized HttpHelper getInstance(Context context) {
		if (instance == null) {
			instance = new HttpHelper(context);
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public synchronized HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/** 下载工具（即 getHttpUtils） */
	public HttpUtils getDownloader() {
		return getHttpUtils();
	}

	/** 取消以 context 为标记的请求 */
	public static void cancelRequests(Context context) {
		HttpMsgCenter.builder().cancelRequestTag(context);
	}

	/** 取消全部请求并释放 */
	public static synchronized void release() {
		HttpMsgCenter.builder().cancelAllRequest();
		// Cleared so that the next getInstance builds a fresh helper, which also gets a new
		// HttpUtils.
		instance = null;
	}
}
