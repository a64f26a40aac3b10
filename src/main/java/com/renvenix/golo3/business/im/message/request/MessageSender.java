package com.renvenix.golo3.business.im.message.request;

public class MessageSender {
}
