package com.renvenix.golo3.socket.connect;

/**
 * A connection to the golo connector: connect, send raw bytes, release. Data and link status come
 * back through the ConnectCallBack that was set.
 */
public interface IConnect {

    /** Returns 0 when the bytes went out, otherwise an error code (1003, 1007, 1008). */
    int send(byte[] send);

    boolean isValid();

    int connect(ConnectParameters params);

    void release();

    /** True when the open connection was made with these parameters. */
    boolean checkConnect(ConnectParameters params);

    void setConnectCallBack(ConnectCallBack callBack);
}
