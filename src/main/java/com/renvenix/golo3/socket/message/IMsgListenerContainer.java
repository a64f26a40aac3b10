package com.renvenix.golo3.socket.message;

/**
 * Listeners keyed by command hex string; doMsgListenerProcess hands a message to the listeners of
 * its command.
 */
public interface IMsgListenerContainer {

	int addMsgListener(String[] cmds, IMsgListener listener);

	int addMsgListener(String cmd, IMsgListener listener);

	int removeMsgListener(String[] cmds);

	int removeMsgListener(String cmd);

	void doMsgListenerProcess(Msg msg);
}
