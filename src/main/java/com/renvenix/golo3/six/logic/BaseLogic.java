package com.renvenix.golo3.six.logic;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;

import java.io.File;
import java.util.Map;

/**
 * 逻辑基类，通过 GoloInterface 请求服务器
 */
public class BaseLogic extends PropertyObservable {
	/**
	 * One GoloInterface per logic object. Every request and cancelRequest go through it, and the
	 * context is held only there.
	 */
	public GoloInterface goloInterface;

	/**
	 * Falls back to the application-wide context from ApplicationConfig.
	 */
	public BaseLogic() {
		this(ApplicationConfig.context);
	}

	public BaseLogic(Context context) {
		goloInterface = new GoloInterface(context);
	}

	/**
	 * get方式 回调entityCallBack
	 * @param sAction 接口action
	 * @param param 参数列表
	 * @param entityCallBack 回调实体
	 */
	public <T> void getServer(String sAction, Map<String, String> param,
			BaseInterface.HttpResponseEntityCallBack<T> entityCallBack) {
		goloInterface.getServer(sAction, param, entityCallBack);
	}

	/**
	 * post方式 回调entityCallBack 参数为 String-String 形式
	 * @param sAction 接口action
	 * @param param 参数列表
	 * @param entityCallBack 回调实体
	 */
	public <T> void postServer(String sAction, Map<String, String> param,
			BaseInterface.HttpResponseEntityCallBack<T> entityCallBack) {
		goloInterface.postServer(sAction, param, entityCallBack);
	}

	/**
	 * post方式请求服务器并上传文件 回调entityCallBack
	 * @param sAction 接口action
	 * @param param 参数列表
	 * @param files 上传的文件
	 * @param entityCallBack 回调实体
	 */
	public <T> void postFileServer(String sAction, Map<String, String> param,
			Map<String, File> files,
			BaseInterface.HttpResponseEntityCallBack<T> entityCallBack) {
		goloInterface.postFileServer(sAction, param, files, entityCallBack);
	}

	/** 取消当前界面请求 */
	public void cannelRequest() {
		L.d(BaseLogic.class.getSimpleName(), "cannelRequest",
				"logic:=" + this);
		// Cancels through the same goloInterface that sent this object's requests.
		this.goloInterface.cancelRequest();
	}

	public void setContext(Context context) {
		goloInterface.setContext(context);
	}

	public Context getContext() {
		return goloInterface.getContext();
	}
}
