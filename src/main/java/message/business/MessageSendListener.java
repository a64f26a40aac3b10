package message.business;

public class MessageSendListener {
}
