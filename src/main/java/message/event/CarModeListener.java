package message.event;

/**
 * Car-group screens in car mode: told who is speaking while the group's voice messages play
 * (speaking true and the member's id), and when playback stops (false, null).
 */
public interface CarModeListener {

	void onMemberSpeakering(boolean speaking, String memberId);
}
