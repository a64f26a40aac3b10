package com.renvenix.golo3.business.im.mine.logic;

public class ContactsMessageType {
}
