package com.renvenix.golo3.business.im.message.model;

public class ChatMessage2 {
}
