package com.renvenix.golo3.business.im.message.dispatcher;

public class MessageDispatcher {
}
