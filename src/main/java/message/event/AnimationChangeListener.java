package message.event;

/**
 * Screens that animate while a voice message plays: told when playback starts (true) and stops
 * (false).
 */
public interface AnimationChangeListener {

	void onAnimationChange(boolean isStart);
}
