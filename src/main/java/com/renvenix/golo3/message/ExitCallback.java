package com.renvenix.golo3.message;

import message.manager.XmppState;
import message.xmpp.XmppManager;

/**
 * Log-out, run in the background while the network is up: the user leaves the chat server, so it
 * stops sending them messages.
 */
class ExitCallback implements Runnable {
    final MessageDeal messageDeal;

    ExitCallback(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void run() {
        XmppManager.getInstance().disconnect();
        XmppManager.release();
        XmppState.loggedIn = false;
    }
}
