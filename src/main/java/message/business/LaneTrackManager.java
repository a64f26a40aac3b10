package message.business;

public class LaneTrackManager {
}
