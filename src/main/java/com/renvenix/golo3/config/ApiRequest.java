/*
 * Resolves an action name to a request address, then acts on the runtime type of the callback: it
 * either hands the address over or makes the HTTP call itself. Every path starts in execute, which
 * passes absolute addresses through unchanged and otherwise asks ConfigLogic. request wraps the
 * caller's callback in a RequestCallback that builds a form POST (BaseCallBack) or a GET (other
 * kinds) for OkHttp. send parses the body as a JSON object, and post delivers every outcome on the
 * main thread, where the wrapper reads the "code", "msg" and "data" fields.
 */
package com.renvenix.golo3.config;

import com.renvenix.golo3.http.IHttpRequestCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 旧版接口请求：ApiPaths 中的 action 经 six.config.ConfigLogic 换成完整地址。
 * 回调为 RequestCallback 时只交出地址；为 IHttpRequestCallBack 或 HttpResponseEntityCallBack 时
 * 再以 GET 请求该地址并交出结果（HttpResponseEntityCallBack 状态：4 成功，8 失败）。
 */
public class ApiRequest {

	/**
	 * One lookup helper per ApiRequest; it maps action names to addresses and reports back through
	 * a callback.
	 */
	private final ConfigLogic configLogic = new ConfigLogic();

	/** 取得 action 的地址交给 callback（action 已是完整地址时原样交出） */
	public void execute(final String action, final RequestCallback callback) {
		// An empty action fails at once without a lookup. The callback is called directly, so it
		// must not be null.
		if (StringUtils.isEmpty(action)) {
			callback.searchActionFaile();
			return;
		}
		// 已经是完整地址时直接使用
		if (action.startsWith("http://") || action.startsWith("https://")) {
			callback.searchActionSuccess(action);
			return;
		}
		// Success needs both the SUCCESSFUL code and a non-empty address; anything else goes to
		// searchActionFaile.
		configLogic.requestConfigUrls(action, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String content, String url) {
				if (resultCode == ServerReturnCode.SUCCESSFUL && !StringUtils.isEmpty(url)) {
					callback.searchActionSuccess(url);
				} else {
					callback.searchActionFaile();
				}
			}
		});
	}

	/**
	 * 以 POST 提交参数 data=param，成功时交出响应 data（文本）
	 */
	public static abstract class BaseCallBack {
		/**
		 * Sent as the single form field "data"; a null param is sent as an empty string.
		 */
		protected final String param;

		public BaseCallBack(String param) {
			this.param = param;
		}

		public String getParam() {
			return param;
		}

		/** @param isCache 是否为缓存结果（网络请求为 false） */
		public abstract void onSuccess(boolean isCache, String response);

		/**
		 * Ignores failures by default. The code is -1 for lookup, transport or parse failures, and
		 * the server's "code" otherwise.
		 */
		public void onFailure(int code, String msg) {
		}
	}

	/** 按回调类型处理：RequestCallback、BaseCallBack、IHttpRequestCallBack、HttpResponseEntityCallBack */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void request(String action, final Object callback) {
		// BaseCallBack is tested first, so an object that is also one of the other callback types
		// always takes the POST path.
		if (callback instanceof BaseCallBack) {
			final BaseCallBack cb = (BaseCallBack) callback;
			execute(action, new RequestCallback() {
				@Override
				public void searchActionSuccess(String url) {
					okhttp3.FormBody body = new okhttp3.FormBody.Builder()
							.add("data", cb.param == null ? "" : cb.param).build();
					send(new Request.Builder().url(url).post(body), new Result() {
						@Override
						public void onResult(int httpCode, JSONObject json, String text, Throwable error) {
							// json is null when the call failed, the status was not 2xx, or the
							// body was not a JSON object.
							if (json == null) {
								cb.onFailure(-1, error == null ? null : error.getMessage());
							} else if (json.optInt("code", -1) != 0) {
								cb.onFailure(json.optInt("code", -1), json.optString("msg", null));
							} else {
								// A missing or JSON-null "data" gives null. Any other value is
								// passed as its string form, so an object arrives as JSON text.
								cb.onSuccess(false, json.isNull("data") ? null : json.optString("data"));
							}
						}
					});
				}

				@Override
				public void searchActionFaile() {
					cb.onFailure(-1, null);
				}
			});
		} else if (callback instanceof RequestCallback) {
			// A plain RequestCallback only gets the resolved address; no request is made.
			execute(action, (RequestCallback) callback);
		} else if (callback instanceof IHttpRequestCallBack) {
			final IHttpRequestCallBack cb = (IHttpRequestCallBack) callback;
			execute(action, new RequestCallback() {
				@Override
				public void searchActionSuccess(String url) {
					get(url, new Result() {
						@Override
						public void onResult(int httpCode, JSONObject json, String body, Throwable error) {
							if (json != null) {
								// Headers are not collected, so an empty array is always passed.
								cb.httpRequestSuccess(httpCode, new Header[0], json);
							} else {
								cb.httpRequestFailed(httpCode, new Header[0], body, error);
							}
						}
					});
				}

				@Override
				public void searchActionFaile() {
					cb.httpRequestFailed(0, new Header[0], null, new IOException("no url"));
				}
			});
		} else if (callback instanceof HttpResponseEntityCallBack) {
			final HttpResponseEntityCallBack cb = (HttpResponseEntityCallBack) callback;
			execute(action, new RequestCallback() {
				@Override
				public void searchActionSuccess(String url) {
					get(url, new Result() {
						@Override
						public void onResult(int httpCode, JSONObject json, String body, Throwable error) {
							if (json == null) {
								// Without parsed JSON, the server code is -1 and the message is
								// the transport error text, if any.
								cb.onResponse(8, httpCode, -1, error == null ? null : error.getMessage(), null);
								return;
							}
							int code = json.optInt("code", -1);
							Object data = json.opt("data");
							// org.json marks a JSON null with JSONObject.NULL; turning it into
							// Java null spares the callback from checking for that marker.
							if (data == JSONObject.NULL) {
								data = null;
							}
							// data goes out as parsed (object, array, string, number or boolean),
							// and a missing "msg" gives null.
							cb.onResponse(code == 0 ? 4 : 8, httpCode, code, json.optString("msg", null), data);
						}
					});
				}

				@Override
				public void searchActionFaile() {
					cb.onResponse(8, 0, -1, null, null);
				}
			});
		} else if (callback != null) {
			// A null callback is ignored silently; any other unmatched type is only logged.
			LogUtils.w(ApiRequest.class.getSimpleName(), "unsupported callback " + callback.getClass().getName());
		}
	}

	public void requestUrl(String action, Object callback) {
		request(action, callback);
	}

	public void search(String action, Object callback) {
		request(action, callback);
	}

	/**
	 * This public send(String, Object) overloads the private send(Request.Builder, Result), and
	 * the argument types pick which one runs.
	 */
	public void send(String action, Object callback) {
		request(action, callback);
	}

	public void sendRequest(String action, Object callback) {
		request(action, callback);
	}

	/**
	 * 服务器时间：成功时以 msg 参数交出服务器时间（data 文本）
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void getServerTime(final Object tag, final long start, final HttpResponseEntityCallBack callback) {
		execute(ApiPaths.SERVER_TIME, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				get(url, new Result() {
					@Override
					public void onResult(int httpCode, JSONObject json, String body, Throwable error) {
						if (json == null) {
							callback.onResponse(8, httpCode, -1, null, null);
							return;
						}
						int code = json.optInt("code", -1);
						String time = json.isNull("data") ? null : json.optString("data");
						// On success the time text fills the message slot and the whole JSON
						// object the data slot.
						callback.onResponse(code == 0 ? 4 : 8, httpCode, code, code == 0 ? time : json.optString("msg", null), json);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8, 0, -1, null, null);
			}
		});
	}

	private interface Result {
		void onResult(int httpCode, JSONObject json, String body, Throwable error);
	}

	/**
	 * One main-looper Handler is shared by all instances, so every Result runs on the UI thread.
	 */
	private static final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());

	private void get(String url, final Result result) {
		Request.Builder builder;
		try {
			builder = new Request.Builder().url(url);
		} catch (IllegalArgumentException e) {
			post(result, 0, null, null, e);
			return;
		}
		send(builder, result);
	}

	private void send(Request.Builder builder, final Result result) {
		Request request = builder.build();
		// The call is queued on the client shared through HttpMsgCenter, so this method returns
		// before any result arrives.
		HttpMsgCenter.builder().getHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				post(result, 0, null, null, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on OkHttp's worker thread, so only the finished string reaches
				// the main thread.
				String body = response.body() == null ? null : response.body().string();
				JSONObject json = null;
				Throwable error = null;
				// Example: a 200 reply with {"code":0} gives json; a 200 reply with plain text
				// gives a parse error; a 404 gives IOException("HTTP 404") even when its body is
				// JSON.
				if (response.isSuccessful() && body != null) {
					try {
						json = new JSONObject(body);
					} catch (Exception e) {
						error = e;
					}
				} else {
					error = new IOException("HTTP " + response.code());
				}
				post(result, response.code(), json, body, error);
			}
		});
	}

	/**
	 * Wraps the values in a Runnable on the main looper. Both OkHttp outcomes and the address
	 * error from get then reach Result on the UI thread.
	 */
	private static void post(final Result result, final int code, final JSONObject json, final String body,
			final Throwable error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				result.onResult(code, json, body, error);
			}
		});
	}
}
