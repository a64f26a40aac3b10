package message.business;

public class MessageEventSender {
}
