/*
 * Mutable holder for a parsed reply: a status, a message, typed data, and an untyped extra value
 * that is set separately. The empty constructor leaves status at 0 and the others null.
 */
package com.renvenix.golo3.http;

/**
 * 解析后的响应：状态码、说明、数据
 */
public class JsonResult<T> {
	private int status;
	private String msg;
	private T data;
	private Object extra;

	public JsonResult() {
	}

	/**
	 * extra is not set here; use setExtra.
	 */
	public JsonResult(int status, String msg, T data) {
		this.status = status;
		this.msg = msg;
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	/** 附加信息 */
	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
