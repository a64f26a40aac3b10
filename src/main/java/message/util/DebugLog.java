package message.util;

public class DebugLog {
}
