package com.renvenix.golo3.message;

/**
 * An event of a business class (BaseBusiness subclasses post them through the EventManager): its
 * type string and command code select the listeners; it carries a status code (0 or 1 success,
 * as the poster defines it), a description and a result.
 */
public class Event<T> {

	private String type = "";
	private int cmdCode;
	private int statusCode;
	private String desc;
	private T result;

	public Event() {
	}

	public Event(String type, int cmdCode) {
		this.type = type == null ? "" : type;
		this.cmdCode = cmdCode;
	}

	public String getType() {
		return type;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/** Status 0 or 1 counts as success; a result without a status set counts as success too. */
	public boolean isSuccess() {
		return statusCode == 0 || statusCode == 1;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
