package message.xmpp;

public class XmppManager {
}
