package message.logic.callback;

import message.model.ChatMessage;

/**
 * 聊天消息发送回调. The screens that send a chat message from outside the chat hear its outcome
 * here. The chat module's send callbacks name these outcomes in several ways (onSuccess/onFailure,
 * sendSuccessfully/sendFailed, onChatSendCallback...); every form is a method of this one
 * interface, and a screen implements the ones it listens to. The sender tells each message's
 * outcome through the forms the callback implements (the message itself may be null there).
 */
public interface ChatSendCallback {

	/** 消息已建立, before it goes out */
	default void onCreated(ChatMessage message) {
	}

	/** 发送中 */
	default void onSending() {
	}

	/** 上传/发送进度 */
	default void onProgress(ChatMessage message) {
	}

	default void onSuccess(ChatMessage message) {
	}

	default void onSendSuccess(ChatMessage message) {
	}

	default void onSended(ChatMessage message) {
	}

	default void onBackSuccess(ChatMessage message) {
	}

	default void sendSuccessfully() {
	}

	default void onFailure(ChatMessage message, Throwable error, String msg) {
	}

	default void onFailed(ChatMessage message, int code, String codeStr) {
	}

	default void onSendFailed(ChatMessage message, String error) {
	}

	default void onSendFailure(String errorMsg) {
	}

	default void onSendMessageError(String message) {
	}

	default void onBackError(ChatMessage message) {
	}

	default void sendFailed() {
	}

	/** success true when the message went out; errorMsg says why not otherwise */
	default void onChatSendCallback(boolean success, String errorMsg) {
	}
}
