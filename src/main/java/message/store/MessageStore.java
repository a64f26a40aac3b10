package message.store;

public class MessageStore {
}
