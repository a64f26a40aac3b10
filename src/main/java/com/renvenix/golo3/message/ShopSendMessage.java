package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * The shop-detail screen's "send message" button: its pages listen for JUMP_MESSAGE and open the
 * shop's own screen (chat with the shop) when it fires.
 */
public class ShopSendMessage extends PropertyObservable {

	/** 跳转到商家消息 */
	public static final int JUMP_MESSAGE = 131073;

	/** Asks the listening page to open the shop's screen. */
	public void sendJumpMsg() {
		fireEvent(JUMP_MESSAGE);
	}
}
