package message.manager.callback;

public class ChatSendCallback {
}
