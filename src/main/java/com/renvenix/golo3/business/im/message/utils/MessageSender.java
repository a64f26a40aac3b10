package com.renvenix.golo3.business.im.message.utils;

/**
 * The message sender of the car-group track screens (the voice talk of a shared track): the sends
 * of com.renvenix.golo3.business.im.message.logic.MessageSender.
 */
public class MessageSender extends com.renvenix.golo3.business.im.message.logic.MessageSender {
}
