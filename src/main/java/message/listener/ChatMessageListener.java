package message.listener;

public class ChatMessageListener {
}
