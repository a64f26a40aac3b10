/*
 * Holds a state flag, two byte buffers and a request word string with getters and setters; the
 * getters return the stored arrays themselves, so callers share them.
 */
package com.mibevik.entity;

/**
 * 接头回复的解析结果
 */
public class AnalysisData {
	/**
	 * Boxed, so a setter call can make it null even though it starts as false.
	 */
	private Boolean state = false;
	private byte[] pReceiveBuffer;
	private byte[] pRequestBuffer;
	private String requestWordStr;

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public byte[] getpReceiveBuffer() {
		return pReceiveBuffer;
	}

	public void setpReceiveBuffer(byte[] pReceiveBuffer) {
		this.pReceiveBuffer = pReceiveBuffer;
	}

	public byte[] getpRequestBuffer() {
		return pRequestBuffer;
	}

	public void setpRequestBuffer(byte[] pRequestBuffer) {
		this.pRequestBuffer = pRequestBuffer;
	}

	public String getRequestWordStr() {
		return requestWordStr;
	}

	public void setRequestWordStr(String requestWordStr) {
		this.requestWordStr = requestWordStr;
	}
}
