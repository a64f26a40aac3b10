package com.renvenix.golo3.socket.message;

/**
 * Handles one decoded message from the connector.
 */
public interface IMsgListener {

	void msgProcess(Msg msg);
}
