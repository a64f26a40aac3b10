/*
 * Static registries for three kinds of listeners: message handlers, line-track listeners and
 * car-mode listeners. Code elsewhere adds and removes entries, and callers fetch the lists to
 * notify each listener. The same listener can be added more than once, since each add appends to
 * an ArrayList without checking.
 */
package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;

import java.util.ArrayList;

import message.event.CarModeChangeListener;
import message.event.lineTrackListener;
import message.handler.MessageDealHandler;

public class MessageListenerProvider {

	private static ArrayList<MessageDealHandlerCustom> messageHandlers = new ArrayList<MessageDealHandlerCustom>();

	private static ArrayList<lineTrackListener> lineTrackListener = new ArrayList<lineTrackListener>();

	private static ArrayList<CarModeChangeListener> carModeListener = new ArrayList<CarModeChangeListener>();

	/**
	 * 获取消息处理类
	 */
	public static ArrayList<MessageDealHandlerCustom> getMessageHandlers() {
		// Returns the live list rather than a copy, so changes made by the caller affect the
		// registry directly.
		return messageHandlers;
	}

	public static void addMessageHandlers(MessageDealHandlerCustom handler) {
		messageHandlers.add(handler);
	}

	public static void removeMessageHandlers(MessageDealHandler handler) {
		// Takes the wider MessageDealHandler type; removal matches by equals and drops only the
		// first occurrence, leaving any later duplicates registered.
		messageHandlers.remove(handler);
	}

	public static void clearMessageHandlers() {
		messageHandlers.clear();
	}


	public static ArrayList<lineTrackListener> getLineTrackListener() {
		return lineTrackListener;
	}

	public static void addLineTrackListener(lineTrackListener lineTrackListener) {
		MessageListenerProvider.lineTrackListener.add(lineTrackListener);
	}

	public static void removeLineTrackListener(lineTrackListener lineTrackListener) {
		// Removes only the first equal entry, so a listener added twice must be removed twice.
		MessageListenerProvider.lineTrackListener.remove(lineTrackListener);
	}

	public static ArrayList<CarModeChangeListener> getCarModeListener() {
		// Returns the live list, shared with the add and remove methods.
		return carModeListener;
	}

	public static void addCarModeListener(CarModeChangeListener carModeListener) {
		MessageListenerProvider.carModeListener.add(carModeListener);
	}

	public static void removeCarModeListener(CarModeChangeListener carModeListener) {
		MessageListenerProvider.carModeListener.remove(carModeListener);
	}
}
