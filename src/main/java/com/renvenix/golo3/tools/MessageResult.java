/*
 * A result record of message id, success flag and payload, with no setters, so its fields stay as
 * constructed.
 */
package com.renvenix.golo3.tools;

/**
 * 消息处理结果：消息 id、是否成功、附带对象
 */
public class MessageResult {
	private int messageId;
	private boolean success;
	private Object object;

	public MessageResult(int messageId, boolean success, Object object) {
		this.messageId = messageId;
		this.success = success;
		this.object = object;
	}

	public int getMessageId() {
		return messageId;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getObject() {
		return object;
	}
}
