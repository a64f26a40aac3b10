package message.event;

public class CarModeListener {
}
