package com.renvenix.golo3.business.im.message.manager;

public class MessageObserverRegistry {
}
