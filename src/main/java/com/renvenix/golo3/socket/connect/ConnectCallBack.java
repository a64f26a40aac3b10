package com.renvenix.golo3.socket.connect;

import java.io.IOException;

/**
 * Told about a connection: received bytes (onSuccess) and link status (onConnectStatus, 0 = connected).
 */
public abstract class ConnectCallBack {

    public abstract void onSuccess(byte[] data) throws IOException;

    public abstract void onConnectStatus(int code, String msg);
}
