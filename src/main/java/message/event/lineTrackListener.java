package message.event;

public class lineTrackListener {
}
