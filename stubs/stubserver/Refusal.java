// Stand-in for the app's API server (no such server can be had): an action refused with a server code
// (the envelope's "code", or InstaGo's "errcode") and its message.
package stubserver;

public class Refusal extends Exception {
	public final int code;

	public Refusal(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
