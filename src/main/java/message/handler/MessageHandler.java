package message.handler;

import android.os.Message;

/**
 * A receiver of the message module's events (MessageDispatcher): each event arrives as an
 * android.os.Message (what = the event, obj = its data) on the receiver's own thread.
 */
public interface MessageHandler {

	boolean sendMessage(Message msg);
}
