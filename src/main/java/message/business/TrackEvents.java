package message.business;

/**
 * Events of the shared live tracks.
 */
public final class TrackEvents {

	private TrackEvents() {
	}

	/** Told when the tracks shared with the user change. */
	public interface TrackListener {
		void onTrackUpdate();
	}
}
