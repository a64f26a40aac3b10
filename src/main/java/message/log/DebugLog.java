package message.log;

public class DebugLog {
}
