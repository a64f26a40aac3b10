package message.chat;

public class ChatSendManager {
}
