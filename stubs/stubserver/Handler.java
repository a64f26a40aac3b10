// Stand-in for the app's API server (no such server can be had): one action's handler. It returns the
// reply's data, or throws Refusal to answer with a server code.
package stubserver;

public interface Handler {
	Object handle(StubServer server, Call call) throws Refusal;
}
