package message.chat;

public class ChatSender {
}
