package message.business;

/**
 * A chat action that could not run at all (no chat connection, nobody to send to).
 */
public class IMException extends Exception {

	private static final long serialVersionUID = 1L;

	public IMException(String message) {
		super(message);
	}

	public IMException(String message, Throwable cause) {
		super(message, cause);
	}
}
