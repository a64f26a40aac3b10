package com.renvenix.golo3.http;

import android.content.Context;

import com.lidroid.xutils.a_2;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;

/**
 * 旧版网络请求的共用对象：应用 Context、下载工具；请求按 Context 取消
 */
public class HttpHelper {

	private static HttpHelper instance;
	private final Context context;
	private a_2 httpUtils;

	private HttpHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized HttpHelper getInstance(Context context) {
		if (instance == null) {
			instance = new HttpHelper(context);
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public synchronized a_2 getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new a_2();
		}
		return httpUtils;
	}

	/** 下载工具（即 getHttpUtils） */
	public a_2 getDownloader() {
		return getHttpUtils();
	}

	/** 取消以 context 为标记的请求 */
	public static void cancelRequests(Context context) {
		HttpMsgCenter.builder().cancelRequestTag(context);
	}

	/** 取消全部请求并释放 */
	public static synchronized void release() {
		HttpMsgCenter.builder().cancelAllRequest();
		instance = null;
	}
}
