package message.manager;

public class XmppState {
}
