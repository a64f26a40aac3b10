/*
 * Turns a response text into an instance of cls with FastJsonTools and passes it to onSuccess. A
 * null parse result goes instead to onFailure, with code -1 and the raw text.
 */
package com.renvenix.golo3.http;

import com.renvenix.golo3.six.utils.FastJsonTools;

/**
 * 把响应 JSON 转为 cls 实体后回调
 */
public abstract class ExtendBeanHandler<T> {

	private final Class<T> cls;

	public ExtendBeanHandler(Class<T> cls) {
		this.cls = cls;
	}

	/** 处理响应文本：能转为实体时 onSuccess，否则 onFailure */
	public void handle(String json) {
		T bean = FastJsonTools.parseObject(json, cls);
		if (bean != null) {
			onSuccess(bean);
		} else {
			onFailure(new HttpException(-1, "invalid response"), json);
		}
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(HttpException error, String msg);
}
