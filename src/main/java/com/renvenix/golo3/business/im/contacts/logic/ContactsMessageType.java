package com.renvenix.golo3.business.im.contacts.logic;

public class ContactsMessageType {
}
