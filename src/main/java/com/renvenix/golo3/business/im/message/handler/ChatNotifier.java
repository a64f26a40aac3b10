package com.renvenix.golo3.business.im.message.handler;

public class ChatNotifier {
}
