/*
 * Sends app-server requests named by an action and hands the reply's data to a typed callback.
 * resolveUrl turns the action into an address, through ConfigLogic unless a subclass overrides it,
 * and the inherited requestServer, postServerWithFile or requestSyncServer sends it;
 * getRequestUrl, an override of the base class, builds a final address with the query and
 * signature. handleResponse unpacks the code/msg/data envelope, getResultType reads the callback's
 * declared type by reflection, and convert reshapes data to that type. Async requests reply
 * through deliver on the handler's thread, sync ones on the calling thread. request_action is
 * per-instance state set under the object lock before each send.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;
import android.os.Looper;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 六期接口请求：action 经 ConfigLogic 换成 url，服务器返回 {"code":0,"msg":"..","data":..}，
 * data 按回调声明的类型（JSONObject、JSONArray、String、实体、实体列表）转换后回调
 */
public class GoloInterface extends BaseInterface {

	/** 当前请求的 action，子类在 getRequestUrl 中据此区分处理 */
	protected String request_action = "";

	/**
	 * Created per instance; the default resolveUrl and resolveUrlSync use it to map an action to
	 * an address, and subclasses that override both never reach it.
	 */
	protected ConfigLogic configLogic;

	public GoloInterface(Context context) {
		super(context);
		configLogic = new ConfigLogic();
	}

	/**
	 * GET 请求
	 */
	public <T> void getServer(String action, Map<String, String> params,
			HttpResponseEntityCallBack<T> callBack) {
		// With GET, getRequestUrl appends params to the query; with POST they stay out of the URL
		// but still enter the signature.
		request(action, HttpMethod.GET, params, null, callBack);
	}

	/**
	 * POST 请求（表单）
	 */
	public <T> void postServer(String action, Map<String, String> params,
			HttpResponseEntityCallBack<T> callBack) {
		request(action, HttpMethod.POST, params, null, callBack);
	}

	/**
	 * POST 请求并上传文件（multipart）
	 */
	public <T> void postFileServer(String action, Map<String, String> params,
			Map<String, File> files, HttpResponseEntityCallBack<T> callBack) {
		// A null files map becomes an empty one because request picks the multipart path only when
		// files is non-null; getServer and postServer pass null to get the plain path.
		request(action, HttpMethod.POST, params, files == null ? Collections.<String, File>emptyMap() : files, callBack);
	}

	/**
	 * 同步 GET 请求，在调用线程回调（不可在主线程调用）
	 */
	public <T> void getSyncServer(String action, Map<String, String> params,
			HttpResponseEntityCallBack<T> callBack) {
		// The callback runs on the calling thread, not through deliver; on the main thread an
		// address that getInterfaceNoThread cannot supply yields REQUEST_EXCEPTION at once.
		requestSync(action, HttpMethod.GET, params, callBack);
	}

	/**
	 * 同步 POST 请求，在调用线程回调（不可在主线程调用）
	 */
	public <T> void postSyncServer(String action, Map<String, String> params,
			HttpResponseEntityCallBack<T> callBack) {
		requestSync(action, HttpMethod.POST, params, callBack);
	}

	/**
	 * 下载 action 对应地址的文件到 saveFile；headers 作为请求头，body 非空时以 POST 发送
	 */
	public void downLoadByProgress4Action(String action, final File saveFile, final Map<String, String> headers,
			final String body, final OnDownloadListener onDownloadListener) {
		resolveUrl(action, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String content, String url) {
				// A lookup that reports success but gives an empty address is turned into
				// REQUEST_EXCEPTION; any other failing code passes through with the lookup's own
				// message, and the listener gets null as its third argument.
				if (resultCode != ServerReturnCode.SUCCESSFUL || StringUtils.isEmpty(url)) {
					if (onDownloadListener != null) {
						onDownloadListener.onResponse(resultCode == ServerReturnCode.SUCCESSFUL
								? ServerReturnCode.REQUEST_EXCEPTION : resultCode, content, null);
					}
					return;
				}
				downLoadByProgress(url, saveFile, headers, body, onDownloadListener);
			}
		});
	}

	/**
	 * 取消本接口对象发出的请求
	 */
	public void cancelRequests() {
		cancelRequest();
	}

	/**
	 * 取得 action 的地址：子类可覆盖（例如直接使用完整地址）
	 */
	protected void resolveUrl(String action, HttpResponseEntityCallBack<String> callBack) {
		// Overrides report the address as the third callback argument; request and
		// downLoadByProgress4Action treat a non-success code or an empty address as failure.
		configLogic.requestConfigUrls(action, callBack);
	}

	/**
	 * 同步取得 action 的地址，取不到时返回 null
	 */
	protected String resolveUrlSync(String action) {
		// Tries ConfigLogic's getInterfaceNoThread first; a non-empty answer is returned without
		// any waiting.
		String url = configLogic.getInterfaceNoThread(action);
		if (!StringUtils.isEmpty(url)) {
			return url;
		}
		// On the main thread it gives up instead of blocking on the latch below, so requestSync
		// reports REQUEST_EXCEPTION.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return null;
		}
		// The one-element array carries the answer out of the anonymous callback; countDown
		// happening before await returns makes that write visible to this thread.
		final String[] result = new String[1];
		final CountDownLatch latch = new CountDownLatch(1);
		configLogic.requestConfigUrls(action, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String content, String data) {
				result[0] = resultCode == ServerReturnCode.SUCCESSFUL ? data : null;
				latch.countDown();
			}
		});
		try {
			// Waits at most 60 seconds; on timeout or interruption result[0] may still be null,
			// and the interrupt flag is set again so callers can see it.
			latch.await(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return result[0];
	}

	/**
	 * Asynchronous path: resolves the address, then sends the request with a handler that runs
	 * handleResponse with post=true, so the final callback goes through deliver.
	 */
	private <T> void request(final String action, final HttpMethod method,
			final Map<String, String> params, final Map<String, File> files,
			final HttpResponseEntityCallBack<T> callBack) {
		resolveUrl(action, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String content, String url) {
				if (resultCode != ServerReturnCode.SUCCESSFUL || StringUtils.isEmpty(url)) {
					deliver(callBack, resultCode == ServerReturnCode.SUCCESSFUL
							? ServerReturnCode.REQUEST_EXCEPTION : resultCode, content, null);
					return;
				}
				HttpResponseEntityCallBack<String> handler = new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int code, String msg, String body) {
						handleResponse(code, msg, body, callBack, true);
					}
				};
				// Holding the object lock while setting request_action and starting the send keeps
				// another request on this instance from changing the action in between.
				synchronized (GoloInterface.this) {
					request_action = action;
					if (files != null) {
						postServerWithFile(url, params, files, handler);
					} else {
						requestServer(url, method, params, handler);
					}
				}
			}
		});
	}

	private <T> void requestSync(String action, HttpMethod method, Map<String, String> params,
			final HttpResponseEntityCallBack<T> callBack) {
		// A null or empty address is reported on the calling thread with the localized
		// request_exception text, and no request is sent.
		String url = resolveUrlSync(action);
		if (StringUtils.isEmpty(url)) {
			if (callBack != null) {
				callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION,
						ApplicationConfig.context.getString(R.string.request_exception), null);
			}
			return;
		}
		synchronized (this) {
			request_action = action;
			requestSyncServer(url, method, params, new HttpResponseEntityCallBack<String>() {
				@Override
				public void onResponse(int code, String msg, String body) {
					handleResponse(code, msg, body, callBack, false);
				}
			});
		}
	}

	/**
	 * 解析返回的信封，转换 data 后回调
	 */
	protected <T> void handleResponse(int httpCode, String httpMsg, String body,
			HttpResponseEntityCallBack<T> callBack, boolean post) {
		// A null callback skips parsing entirely; a transport failure passes its own code and
		// message through with null data.
		if (callBack == null) {
			return;
		}
		if (httpCode != ServerReturnCode.SUCCESSFUL) {
			deliverOrCall(callBack, httpCode, httpMsg, null, post);
			return;
		}
		int code;
		String msg;
		Object data;
		try {
			// nextValue yields a JSONObject, JSONArray, string, number, boolean or
			// JSONObject.NULL; an empty body gives null, which becomes REQUEST_EXCEPTION with an
			// empty msg, while the body null gives a success code with null data.
			Object parsed = StringUtils.isEmpty(body) ? null : new JSONTokener(body.trim()).nextValue();
			// Example: {"code":0,"msg":"ok","data":{"id":"1"}} gives code 0, msg ok and the inner
			// object as data; a missing or null data field gives null data, and a non-numeric code
			// falls back to REQUEST_EXCEPTION.
			if (parsed instanceof JSONObject && isEnvelope((JSONObject) parsed)) {
				JSONObject jo = (JSONObject) parsed;
				code = jo.optInt("code", ServerReturnCode.REQUEST_EXCEPTION);
				msg = jo.optString("msg", "");
				data = jo.isNull("data") ? null : jo.opt("data");
			} else {
				// Anything that is not an envelope, such as a bare array, is passed whole as data
				// with a success code.
				code = parsed == null ? ServerReturnCode.REQUEST_EXCEPTION : ServerReturnCode.SUCCESSFUL;
				msg = "";
				data = parsed;
			}
		} catch (Exception e) {
			L.e(GoloInterface.class.getSimpleName(), "handleResponse", e.toString());
			deliverOrCall(callBack, ServerReturnCode.REQUEST_EXCEPTION,
					ApplicationConfig.context.getString(R.string.request_exception), null, post);
			return;
		}
		T result = null;
		try {
			// A conversion failure only replaces a success code; a server error code and its msg
			// are kept, and data stays null either way.
			result = convert(data, getResultType(callBack));
		} catch (Exception e) {
			L.e(GoloInterface.class.getSimpleName(), "handleResponse", "convert:" + e);
			if (code == ServerReturnCode.SUCCESSFUL) {
				code = ServerReturnCode.REQUEST_EXCEPTION;
				msg = ApplicationConfig.context.getString(R.string.request_exception);
			}
		}
		deliverOrCall(callBack, code, msg, result, post);
	}

	/** 是否是 {code,msg,data} 信封 */
	protected boolean isEnvelope(JSONObject jo) {
		// The code key alone is enough here; DirectUrlGoloInterface also requires data.
		return jo.has("code");
	}

	/**
	 * post is true from the async request path, which posts through deliver, and false from
	 * requestSync, which calls back on the current thread; callBack is non-null here because
	 * handleResponse checked it.
	 */
	private <T> void deliverOrCall(HttpResponseEntityCallBack<T> callBack, int code, String msg, T data, boolean post) {
		if (post) {
			deliver(callBack, code, msg, data);
		} else {
			callBack.onResponse(code, msg, data);
		}
	}

	/** 在主线程回调 */
	private static <T> void deliver(final HttpResponseEntityCallBack<T> callBack, final int code,
			final String msg, final T data) {
		if (callBack == null) {
			return;
		}
		// Runs the callback inline when there is no handler or the caller is already on the
		// handler's looper; otherwise it is posted and runs later on that looper.
		if (ApplicationConfig.handler != null && Looper.myLooper() != ApplicationConfig.handler.getLooper()) {
			ApplicationConfig.handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onResponse(code, msg, data);
				}
			});
		} else {
			callBack.onResponse(code, msg, data);
		}
	}

	/**
	 * 回调声明的结果类型，无法确定时返回 null
	 */
	static Type getResultType(Object callBack) {
		if (callBack == null) {
			return null;
		}
		// Example: an anonymous callback declared as
		// HttpResponseEntityCallBack<List<AdvertEntity>> yields List<AdvertEntity>; one declared
		// with a type variable, as inside a generic method, yields null, and convert then returns
		// data unchanged.
		return findType(callBack.getClass());
	}

	private static Type findType(Class<?> cls) {
		// Walks up the class chain; at each level the directly implemented interfaces are checked
		// before the generic superclass.
		while (cls != null && cls != Object.class) {
			for (Type t : cls.getGenericInterfaces()) {
				Type found = findInInterface(t);
				if (found != null) {
					return found;
				}
			}
			Type sup = cls.getGenericSuperclass();
			if (sup instanceof ParameterizedType) {
				// 父类以具体类型实现回调时，在父类中继续查找
				Type found = findType((Class<?>) ((ParameterizedType) sup).getRawType());
				if (found != null) {
					return found;
				}
			}
			cls = cls.getSuperclass();
		}
		return null;
	}

	private static Type findInInterface(Type t) {
		if (t instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) t;
			if (pt.getRawType() == HttpResponseEntityCallBack.class) {
				// Only a concrete class or a parameterized type is usable; a type variable or
				// wildcard gives null so the search goes on at the next level.
				Type arg = pt.getActualTypeArguments()[0];
				return (arg instanceof Class || arg instanceof ParameterizedType) ? arg : null;
			}
			Class<?> raw = (Class<?>) pt.getRawType();
			// a sub-interface that hands its own type parameter on (message.HttpResponseEntityCallBack<T>):
			// the callback's actual argument is the type wanted
			for (Type s : raw.getGenericInterfaces()) {
				if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == HttpResponseEntityCallBack.class) {
					Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
					TypeVariable<?>[] params = raw.getTypeParameters();
					// Example: for interface Sub<T> extends HttpResponseEntityCallBack<T> and a
					// callback implementing Sub<BusinessInfo>, T is parameter 0 of Sub, so
					// argument 0, BusinessInfo, is returned.
					for (int i = 0; i < params.length; i++) {
						if (params[i].equals(arg)) {
							Type actual = pt.getActualTypeArguments()[i];
							return (actual instanceof Class || actual instanceof ParameterizedType) ? actual : null;
						}
					}
				}
			}
			// Otherwise the interface's own super-interfaces are searched through findType.
			return findType(raw);
		} else if (t instanceof Class) {
			Class<?> c = (Class<?>) t;
			// A raw HttpResponseEntityCallBack carries no type argument to read.
			if (c == HttpResponseEntityCallBack.class) {
				return null;
			}
			for (Type s : c.getGenericInterfaces()) {
				Type found = findInInterface(s);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * data（org.json 值）转换为目标类型
	 */
	@SuppressWarnings("unchecked")
	static <T> T convert(Object data, Type type) throws Exception {
		// JSON null and absent data both become null whatever the target type.
		if (data == null || data == JSONObject.NULL) {
			return null;
		}
		// With no known type the org.json value is handed over as it is, for example a JSONObject.
		if (type == null || type == Object.class) {
			return (T) data;
		}
		Class<?> raw = type instanceof Class ? (Class<?>) type
				: (Class<?>) ((ParameterizedType) type).getRawType();
		if (raw == String.class) {
			// Any data becomes its text: a JSONObject gives its JSON text, and a number such as 5
			// gives "5".
			return (T) data.toString();
		}
		if (raw == JSONObject.class) {
			if (data instanceof JSONObject) {
				return (T) data;
			}
			String s = data.toString().trim();
			// Text starting with { is parsed, and malformed text throws into handleResponse's
			// catch; any other value, such as a number, gives null rather than an error.
			return (T) (s.startsWith("{") ? new JSONObject(s) : null);
		}
		if (raw == JSONArray.class) {
			if (data instanceof JSONArray) {
				return (T) data;
			}
			String s = data.toString().trim();
			return (T) (s.startsWith("[") ? new JSONArray(s) : null);
		}
		// Collections and Java arrays both count as list targets.
		boolean listType = java.util.Collection.class.isAssignableFrom(raw) || raw.isArray();
		// Example: a JSONObject with target List<BusinessInfo> throws here, and handleResponse
		// then turns a success code into REQUEST_EXCEPTION.
		if ((data instanceof JSONArray && !listType) || (data instanceof JSONObject && listType)) {
			// 数据的形状与回调要的类型不符
			throw new IllegalArgumentException("data " + data.getClass().getSimpleName() + " for " + type);
		}
		String text = data.toString();
		// Only String data is checked: a bare word such as abc is not JSON text, so it becomes
		// "abc" first, while text starting with { or [ is parsed as it stands.
		if (data instanceof String) {
			String s = text.trim();
			if (!(s.startsWith("{") || s.startsWith("["))) {
				// 简单值：转为 JSON 字符串再交给 fastjson
				text = com.alibaba.fastjson.JSON.toJSONString(text);
			}
		}
		// fastjson maps the text onto type, generic ones such as List<BusinessInfo> included, by
		// matching JSON keys to field and setter names.
		return com.alibaba.fastjson.JSON.parseObject(text, type);
	}

	/**
	 * 最终请求地址：GET 参数拼在地址后；用户已登录时附带 cc（用户id）和 sign
	 * （cc、token 与全部参数按 key 排序后取值以 & 连接的 MD5）
	 */
	@Override
	public String getRequestUrl(HttpMethod method, String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		boolean hasQuery = url.indexOf('?') >= 0;
		// Without app info or a user id, no cc or sign is added and only GET params are appended.
		String userId = ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
		Map<String, String> query = new TreeMap<String, String>();
		if (!StringUtils.isEmpty(userId)) {
			// Example: user u1, token t, params {b=2, a=1}: keys sort to a, b, cc, token, so the
			// MD5 input is 1&2&u1&t, with only values joined; a null token signs as an empty
			// value, and a param named cc or token replaces the user's value here.
			Map<String, String> signMap = new TreeMap<String, String>();
			signMap.put("cc", userId);
			signMap.put("token", ApplicationConfig.getToken() == null ? "" : ApplicationConfig.getToken());
			if (params != null) {
				signMap.putAll(params);
			}
			List<String> keys = new ArrayList<String>(signMap.keySet());
			Collections.sort(keys);
			StringBuilder signStr = new StringBuilder();
			for (int i = 0; i < keys.size(); i++) {
				if (i > 0) {
					signStr.append("&");
				}
				signStr.append(signMap.get(keys.get(i)));
			}
			query.put("cc", userId);
			query.put("sign", MD5Util.MD5(signStr.toString()));
		}
		// POST params are signed but not appended; for GET, a param named cc or sign overwrites
		// the generated value because both share this map.
		if (method == HttpMethod.GET && params != null) {
			query.putAll(params);
		}
		// The TreeMap gives keys in sorted order, for example ?a=1&b=2&cc=u1&sign=the MD5; if url
		// already has a ? the first pair is joined with & instead.
		for (Map.Entry<String, String> entry : query.entrySet()) {
			sb.append(hasQuery ? "&" : "?");
			hasQuery = true;
			sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Null becomes an empty value and spaces become +; Java guarantees UTF-8, so the catch branch
	 * returning the raw value does not run in practice.
	 */
	protected static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** 取 JSON 字段的字符串值，没有该字段或为 null 时返回空串 */
	protected String decodeJsonString(JSONObject json, String key) {
		return com.renvenix.golo3.tools.Utils.decodeJsonString(json, key);
	}
}
