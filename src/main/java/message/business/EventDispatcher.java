package message.business;

public class EventDispatcher {
}
