package com.renvenix.golo3.tools;

/**
 * 旧版业务逻辑基类：结果通过 fireEvent 通知监听者
 */
public class BaseLogic extends PropertyObservable {

	/** 取消本逻辑正在进行的请求；有请求的子类覆盖 */
	public void cancel() {
	}
}
