package com.renvenix.golo3.business.im.message.connection;

public class WifiConnectionChecker {
}
