package message.business;

/**
 * A chat message that was not delivered: the room it was for and why.
 */
public class MessageException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String roomId;

	public MessageException(String roomId, String message) {
		super(message);
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}
}
