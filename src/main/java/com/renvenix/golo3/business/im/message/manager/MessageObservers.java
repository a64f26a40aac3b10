package com.renvenix.golo3.business.im.message.manager;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;

import java.util.ArrayList;
import java.util.List;

import message.event.AnimationChangeListener;
import message.event.CarModeListener;
import message.listener.ChatMessageListener;

/**
 * The observers of the older message handling: message handlers (kept with the chat's own, in
 * MessageListenerProvider, so they hear every message sent and received), and the screens that
 * follow who is speaking in a car group (car mode) and the voice playback (animation).
 */
public class MessageObservers {

	private static final List<CarModeListener> carModeListeners = new ArrayList<CarModeListener>();
	private static final List<AnimationChangeListener> animationListeners = new ArrayList<AnimationChangeListener>();

	/** The handler hears every message sent and received from now on. */
	public static void register(MessageDealHandlerCustom handler) {
		if (!MessageListenerProvider.getMessageHandlers().contains(handler)) {
			MessageListenerProvider.addMessageHandlers(handler);
		}
	}

	/** The handler (registered with register) hears no more messages. */
	public static void unregister(ChatMessageListener listener) {
		if (listener instanceof MessageDealHandlerCustom) {
			MessageListenerProvider.removeMessageHandlers((MessageDealHandlerCustom) listener);
		}
	}

	/** A copy of the car-mode listeners, safe to walk while one of them unregisters. */
	public static synchronized List<CarModeListener> getCarModeListeners() {
		return new ArrayList<CarModeListener>(carModeListeners);
	}

	/** A copy of the playback-animation listeners, safe to walk while one of them unregisters. */
	public static synchronized List<AnimationChangeListener> getAnimationListeners() {
		return new ArrayList<AnimationChangeListener>(animationListeners);
	}
}
