package message.logic;

public class LaneTrackManager {
}
