package message.util;

public class MessageCache {
}
