package com.renvenix.golo3.business.im.message.sender;

public class MessageSender {
}
