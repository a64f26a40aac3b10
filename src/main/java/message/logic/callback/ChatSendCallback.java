package message.logic.callback;

public class ChatSendCallback {
}
