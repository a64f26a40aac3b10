package message.business;

public class MessageEventDispatcher {
}
