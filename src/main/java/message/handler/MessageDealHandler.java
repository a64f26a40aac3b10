package message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import message.model.ChatMessage;

/**
 * Receives the message events of the message module on the thread of its looper: a message
 * added (received or sent) and a message updated (its send status changed).
 */
public abstract class MessageDealHandler extends Handler {

	protected static final int MSG_ADD = 1;
	protected static final int MSG_UPDATE = 2;

	public MessageDealHandler(Looper looper) {
		super(looper == null ? Looper.getMainLooper() : looper);
	}

	/** Posts onMessageAdd to this handler's thread. */
	public void notifyMessageAdd(ChatMessage message, int key) {
		obtainMessage(MSG_ADD, key, 0, message).sendToTarget();
	}

	/** Posts onMessageUpdate to this handler's thread. */
	public void notifyMessageUpdate(ChatMessage message) {
		obtainMessage(MSG_UPDATE, message).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_ADD:
				onMessageAdd((ChatMessage) msg.obj, msg.arg1);
				break;
			case MSG_UPDATE:
				onMessageUpdate((ChatMessage) msg.obj);
				break;
			default:
				super.handleMessage(msg);
		}
	}

	public abstract void onMessageAdd(ChatMessage message, int key);

	public abstract void onMessageUpdate(ChatMessage message);
}
