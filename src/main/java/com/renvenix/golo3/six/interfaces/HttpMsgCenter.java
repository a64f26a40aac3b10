/*
 * Holds one lazily created OkHttpClient shared by every caller, with 30-second connect and read
 * timeouts and a 60-second write timeout. Calls are cancelled by comparing a given tag with the
 * tag on each request, or all at once.
 */
package com.renvenix.golo3.six.interfaces;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 全局共用的 OkHttpClient，请求以 tag（Context）分组取消
 */
public class HttpMsgCenter {

	private static final int CONNECT_TIMEOUT = 30;
	private static final int READ_TIMEOUT = 30;
	private static final int WRITE_TIMEOUT = 60;

	private static HttpMsgCenter instance;
	private final OkHttpClient httpClient;

	private HttpMsgCenter() {
		httpClient = new OkHttpClient.Builder()
				.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Synchronized so that two threads calling for the first time cannot each build a client.
	 */
	public static synchronized HttpMsgCenter builder() {
		if (instance == null) {
			instance = new HttpMsgCenter();
		}
		return instance;
	}

	public OkHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * 取消 tag 相同的全部请求（排队中和执行中）
	 */
	public void cancelRequestTag(Object tag) {
		if (tag == null) {
			return;
		}
		// Queued calls are cancelled before running ones; tags are matched with equals, and a null
		// tag cancels nothing.
		for (Call call : httpClient.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : httpClient.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	/**
	 * Cancels every queued and running call on the shared client, whatever its tag.
	 */
	public void cancelAllRequest() {
		httpClient.dispatcher().cancelAll();
	}
}
