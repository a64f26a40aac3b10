package com.renvenix.golo3.message.view;

/**
 * Steps of one server request as a screen follows them: onStart before it is sent, onSuccess or
 * onFailure with the reply, sendAfter once it is over either way. The steps a screen does not
 * follow stay empty.
 */
public class SimpleResponseHandler {

	/** Before the request is sent. */
	protected void onStart() {
	}

	/** The reply of a request that succeeded: its code and its data as text. */
	public void onSuccess(int statusCode, String content) {
	}

	/** The request failed: the code and the reason. */
	public void onFailure(int statusCode, String msg) {
	}

	/** After onSuccess or onFailure. */
	protected void sendAfter() {
	}

	/** Runs the reply through the steps (used by the interfaces that take this handler). */
	public final void deliver(int statusCode, String msg, String content, boolean success) {
		if (success) {
			onSuccess(statusCode, content);
		} else {
			onFailure(statusCode, msg);
		}
		sendAfter();
	}

	/** Marks the start of the request (used by the interfaces that take this handler). */
	public final void start() {
		onStart();
	}
}
