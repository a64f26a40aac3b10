package message.core.callback;

public class ChatSendCallback {
}
