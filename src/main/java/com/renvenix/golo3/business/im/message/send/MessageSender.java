package com.renvenix.golo3.business.im.message.send;

public class MessageSender {
}
