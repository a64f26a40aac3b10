package message.track;

/**
 * 轨迹消息: the send callback of the track-share messages, under the name the on-road screens use.
 */
public final class TrackMessageCenter {

	private TrackMessageCenter() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface Callback extends message.logic.callback.ChatSendCallback {
	}
}
