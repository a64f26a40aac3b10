/*
 * Starts a remote diagnosis session by passing the caller's parameters and this instance into
 * RemoteSessionCallback, which the inherited execute runs against the REMOTE_SESSION path.
 */
package com.renvenix.golo3.interfaces.remote;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;

import java.util.Map;

/**
 * 远程诊断接口类
 *
 */
public class RemoteDiagInterface extends BaseInterface {

	/**
	 * 远程诊断接口类构造方法
	 *
	 * @param context
	 *            上下文环境
	 */
	public RemoteDiagInterface(Context context) {
		super(context);
	}

	/**
	 * 开启远程诊断
	 *
	 * @param params
	 *            开启远程诊断请求参数
	 * @param back
	 *            请求回调函数
	 */
	public void startRemoteSession(Map<String, String> params,
			HttpResponseCallBack back) {
		execute(ApiPaths.REMOTE_SESSION, new RemoteSessionCallback(this, params, back));
	}

}
