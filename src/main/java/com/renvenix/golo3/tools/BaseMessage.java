/*
 * Immutable holder of a response's message id, status code and attached object, all set once in
 * the constructor.
 */
package com.renvenix.golo3.tools;

/**
 * 请求的响应消息：消息 id、状态（0 成功，-1 异常）、附带对象
 */
public class BaseMessage {
	private int messageId;
	private int status;
	/**
	 * Held by reference as passed; nothing is copied.
	 */
	private Object object;

	public BaseMessage(int messageId, int status, Object object) {
		this.messageId = messageId;
		this.status = status;
		this.object = object;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getStatus() {
		return status;
	}

	public Object getObject() {
		return object;
	}
}
