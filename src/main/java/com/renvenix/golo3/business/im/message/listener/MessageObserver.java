package com.renvenix.golo3.business.im.message.listener;

public class MessageObserver {
}
