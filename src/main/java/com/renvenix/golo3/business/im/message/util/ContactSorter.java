package com.renvenix.golo3.business.im.message.util;

public class ContactSorter {
}
