package com.renvenix.telecontroller.util;

/** Holder the link service keeps for its connection; the link itself is the service's ConnectThread. */
public class ConnectionHelper {
}
