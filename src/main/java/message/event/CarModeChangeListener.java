package message.event;

public class CarModeChangeListener {
}
