package com.renvenix.golo3.business.im.message.logic;

public class MessageSendLogic {
}
