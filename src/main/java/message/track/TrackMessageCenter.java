package message.track;

public class TrackMessageCenter {
}
