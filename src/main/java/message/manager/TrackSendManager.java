package message.manager;

public class TrackSendManager {
}
