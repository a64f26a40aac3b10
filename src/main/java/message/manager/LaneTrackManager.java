package message.manager;

public class LaneTrackManager {
}
