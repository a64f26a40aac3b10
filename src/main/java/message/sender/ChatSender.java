package message.sender;

public class ChatSender {
}
