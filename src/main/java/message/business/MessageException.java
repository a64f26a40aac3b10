package message.business;

public class MessageException {
}
