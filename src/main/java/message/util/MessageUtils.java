package message.util;

public class MessageUtils {
}
