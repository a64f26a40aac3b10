package message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat-server account of the logged-in user, taken from the log-in reply
 * {"user":{"user_id":..},"token":..,"xmpp":{"host":..,"port":..,"domain":..[,"password":..]}}.
 * The XMPP user name is xmpp.user_name (the user id when absent); the password is xmpp.password
 * when the reply has one, otherwise the session token.
 */
public class MessageLoginEntity {

	private final String content;
	public String userId;
	public String user;
	public String password;
	public String host;
	public int port;
	public String domain;

	public MessageLoginEntity(String content) throws JSONException {
		this.content = content;
		JSONObject json = new JSONObject(content);
		JSONObject user = json.optJSONObject("user");
		userId = user != null ? user.optString("user_id") : json.optString("user_id");
		JSONObject xmpp = json.getJSONObject("xmpp");
		host = xmpp.optString("host");
		port = xmpp.optInt("port", 5222);
		domain = xmpp.optString("domain", host);
		this.user = xmpp.optString("user_name", userId);
		password = xmpp.has("password") ? xmpp.optString("password") : json.optString("token");
	}

	public String getContent() {
		return content;
	}
}
