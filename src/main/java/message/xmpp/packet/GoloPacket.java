/*
 * Models a push notice whose fields are an open name-to-text map rather than fixed members, and
 * the Smack provider that fills it. The Provider copies every child element of notify into the map
 * by its tag name. The getters are shortcuts into that map, and get returns null for a name never
 * sent. getChildElementXML writes the map back as child elements, in insertion order.
 */
package message.xmpp.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server push notice (room and group changes, contacts, orders, car state and alarms, updates...):
 * &lt;iq type="set"&gt;&lt;notify xmlns="golo:iq:notify"&gt;&lt;notify_code/&gt;&lt;notify_type/&gt;
 * &lt;sub_code/&gt;... &lt;/notify&gt;&lt;/iq&gt;. The notify code says what happened and the other
 * fields carry its data; each field is one child element of the same name.
 */
public class GoloPacket extends IQ {

	public static final String ELEMENT = "notify";
	public static final String NAMESPACE = "golo:iq:notify";

	/**
	 * LinkedHashMap keeps the first-insertion order. A repeated name overwrites its value but
	 * keeps its place, so a=1, b=2, a=3 is kept and written as a=3 then b=2.
	 */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/** Lets Smack parse these notices; called once the connection module starts. */
	public static void registerProvider() {
		ProviderManager.getInstance().addIQProvider(ELEMENT, NAMESPACE, new Provider());
	}

	public String get(String name) {
		return fields.get(name);
	}

	public void set(String name, String value) {
		// A null value removes the name, so the map never holds nulls. get returns null both for a
		// field never set and for one cleared.
		if (value == null) {
			fields.remove(name);
		} else {
			fields.put(name, value);
		}
	}

	/** 通知码 */
	public String getNotifyCode() {
		return get("notify_code");
	}

	public String getNotifyType() {
		return get("notify_type");
	}

	public String getSubCode() {
		return get("sub_code");
	}

	public String getCode() {
		return get("code");
	}

	public String getRoomJid() {
		return get("room_jid");
	}

	public String getRoomName() {
		return get("room_name");
	}

	public String getGroupId() {
		return get("group_id");
	}

	public String getSenderId() {
		return get("sender_id");
	}

	public String getId() {
		return get("id");
	}

	public String getName() {
		return get("name");
	}

	public String getContent() {
		return get("content");
	}

	public String getExtra() {
		return get("extra");
	}

	public String getRemark() {
		return get("remark");
	}

	public String getGps() {
		return get("gps");
	}

	public String getDirection() {
		return get("direction");
	}

	public String getDistance() {
		return get("distance");
	}

	public String getNodeInfo() {
		return get("node_info");
	}

	public String getPcbId() {
		return get("pcb_id");
	}

	public String getVin() {
		return get("vin");
	}

	public String getOrderType() {
		return get("order_type");
	}

	public String getOrderStatus() {
		return get("order_status");
	}

	public String getUpdateType() {
		return get("update_type");
	}

	public String getUpdateInfo() {
		return get("update_info");
	}

	public String getVersion() {
		return get("version");
	}

	public String getLogMessage() {
		return get("log_message");
	}

	@Override
	public String getChildElementXML() {
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Keys become tag names without escaping, so only names that are valid XML element
			// names may be set. Values are escaped.
			sb.append('<').append(e.getKey()).append('>').append(StringUtils.escapeForXML(e.getValue()))
					.append("</").append(e.getKey()).append('>');
		}
		sb.append("</").append(ELEMENT).append('>');
		return sb.toString();
	}

	/** Reads the child elements of &lt;notify&gt; into the fields. */
	public static class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			GoloPacket packet = new GoloPacket();
			// Records the depth of the notify start tag. Child end tags sit one level deeper, so
			// an END_TAG back at this depth is notify's own closing tag.
			int depth = parser.getDepth();
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// nextText expects a text-only child. Every tag name is kept, including ones
					// no getter reads.
					packet.set(name, parser.nextText());
				} else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
					break;
				} else if (event == XmlPullParser.END_DOCUMENT) {
					// Ends the loop if the input stops before notify closes.
					break;
				}
			}
			return packet;
		}
	}
}
