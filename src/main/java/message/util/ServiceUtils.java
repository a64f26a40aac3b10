package message.util;

public class ServiceUtils {
}
