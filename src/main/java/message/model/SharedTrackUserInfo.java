package message.model;

public class SharedTrackUserInfo {
}
