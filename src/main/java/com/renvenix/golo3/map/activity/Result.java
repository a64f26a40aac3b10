/*
 * An immutable value handed to listeners: the constructor sets all three final fields once and the
 * getters only read them back, so a Result never changes after it is built.
 */
package com.renvenix.golo3.map.activity;

/**
 * 事件结果（MessageListener.onEvent 交给监听者）：isValid 成功与否，getObjects 附带对象（列表），
 * getNumPages 总页数（没有时为 0）
 */
public class Result {
	private final boolean valid;
	private final Object objects;
	private final int numPages;

	public Result(boolean valid, Object objects, int numPages) {
		this.valid = valid;
		this.objects = objects;
		this.numPages = numPages;
	}

	public boolean isValid() {
		return valid;
	}

	public Object getObjects() {
		return objects;
	}

	public int getNumPages() {
		return numPages;
	}
}
