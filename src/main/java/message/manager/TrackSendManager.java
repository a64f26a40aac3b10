package message.manager;

/**
 * 轨迹分享发送: the send callback under the name the track-invitation answers use.
 */
public final class TrackSendManager {

	private TrackSendManager() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface SendCallback extends message.logic.callback.ChatSendCallback {
	}
}
