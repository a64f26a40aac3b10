package message.logic;

import com.renvenix.golo3.business.im.message.task.SendMessageTask;

import message.model.ChatMessage;
import message.task.SendTask;

/**
 * Forwards a chat message to one or more rooms (ids comma separated) through the chat's send
 * task, so each copy is stored and shown in its room; the callback hears the outcome per room.
 */
public class ForwardManager {

	/** Told per room whether the forwarded copy went out. */
	public interface Callback {
		void onForwarded(boolean success);
	}

	/**
	 * @param ids    the rooms, comma separated; their type is the message's room type
	 * @param isMine true when the message is the user's own (its media is uploaded again)
	 */
	public static void forward(String ids, ChatMessage message, boolean isMine, final Callback callback)
			throws Exception {
		new SendMessageTask().forwardMessage(ids, message, new SendTask.Callback() {
			@Override
			public void sendSuccessfully() {
				if (callback != null) {
					callback.onForwarded(true);
				}
			}

			@Override
			public void sendFailed() {
				if (callback != null) {
					callback.onForwarded(false);
				}
			}
		}, isMine);
	}
}
