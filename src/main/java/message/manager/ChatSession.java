package message.manager;

public class ChatSession {
}
