package com.renvenix.golo3.map.activity;

import java.io.Serializable;

/** A plain server reply: its code (0 for success), its message and its data as text. */
public class BaseMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;
	private String data;

	public BaseMsg() {
	}

	public BaseMsg(int code, String msg, String data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
