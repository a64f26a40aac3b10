package message.log;

/**
 * Debug log of the message module (tag and text). The same as message.util.DebugLog.
 */
public class DebugLog extends message.util.DebugLog {
}
