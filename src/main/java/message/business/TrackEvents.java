package message.business;

public class TrackEvents {
}
