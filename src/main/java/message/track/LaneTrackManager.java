package message.track;

public class LaneTrackManager {
}
