package com.renvenix.golo3.business.im.message;

public class MessageConstants {
}
