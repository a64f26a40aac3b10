package com.renvenix.golo3.o2o.activity;

/**
 * Outcome of a pay-related request: the error code (ErrorCode.NO_ERROR when it went through),
 * the server's message and the data read from the reply (RedEnvelopeMap, PayResult or NetResult).
 */
public class BaseModel {

	private int error;
	private String errMessage;
	private Object data;

	public BaseModel() {
	}

	public BaseModel(int error, String errMessage, Object data) {
		this.error = error;
		this.errMessage = errMessage;
		this.data = data;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
