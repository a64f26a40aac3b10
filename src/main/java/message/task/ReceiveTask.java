package message.task;

/**
 * State of the receiving side of the message module.
 */
public class ReceiveTask {

	/**
	 * The unread counts may be shown: set once the offline messages of a log-in are received,
	 * cleared when the app exits.
	 */
	public static volatile boolean isShowUnReadMsg = false;
}
