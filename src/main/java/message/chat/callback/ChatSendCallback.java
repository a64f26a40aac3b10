package message.chat.callback;

public class ChatSendCallback {
}
