package com.renvenix.golo3.business.im.message.conversation;

public class ConversationProvider {
}
