package message.util;

public class MessageCleaner {
}
