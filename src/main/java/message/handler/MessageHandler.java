package message.handler;

public class MessageHandler {
}
