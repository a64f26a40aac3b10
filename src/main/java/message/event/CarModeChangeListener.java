package message.event;

/**
 * Hears of the car mode (driving scene) being switched on or off.
 */
public interface CarModeChangeListener {

	void onCarModeChange(boolean carMode);
}
