package message.manager;

public class ChatManager {
}
