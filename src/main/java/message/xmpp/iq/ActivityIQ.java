/*
 * Defines an IQ stanza that carries one activity notice as seven optional text fields, and the
 * Smack provider that reads it back. registerProvider hooks the Provider into Smack under the
 * activity element and namespace, so a matching incoming iq is parsed by Provider.parseIQ. That
 * method fills the fields straight from the child elements. getChildElementXML writes the non-null
 * fields out again as escaped child elements in a fixed order.
 */
package message.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * Server notice of an activity (car-group notice, seller notice, consultation reply):
 * &lt;iq type="set"&gt;&lt;activity xmlns="golo:iq:activity"&gt;&lt;type/&gt;&lt;ring/&gt;&lt;post_id/&gt;
 * &lt;reply_role/&gt;&lt;gid/&gt;&lt;uid/&gt;&lt;text/&gt;&lt;/activity&gt;&lt;/iq&gt;.
 */
public class ActivityIQ extends IQ {

	public static final String ELEMENT = "activity";
	public static final String NAMESPACE = "golo:iq:activity";

	private String activityType;
	private String ring;
	private String post_id;
	private String replyRole;
	private String gid;
	private String uid;
	private String text;

	/** Lets Smack parse these IQs; called once the connection module starts. */
	public static void registerProvider() {
		// The provider is keyed by both the element name and the namespace, so it only parses iq
		// children that match both constants.
		ProviderManager.getInstance().addIQProvider(ELEMENT, NAMESPACE, new Provider());
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getRing() {
		return ring;
	}

	public void setRing(String ring) {
		this.ring = ring;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getReplyRole() {
		return replyRole;
	}

	public void setReplyRole(String replyRole) {
		this.replyRole = replyRole;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder sb = new StringBuilder();
		// The name and namespace written here must equal the pair the provider is registered
		// under, or a sent activity would not parse as this type.
		sb.append('<').append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
		append(sb, "type", activityType);
		append(sb, "ring", ring);
		append(sb, "post_id", post_id);
		append(sb, "reply_role", replyRole);
		append(sb, "gid", gid);
		append(sb, "uid", uid);
		append(sb, "text", text);
		sb.append("</").append(ELEMENT).append('>');
		return sb.toString();
	}

	/**
	 * A null field is left out entirely, while an empty string still writes an empty element. The
	 * value is XML-escaped, so a text of a<b goes out as a&lt;b.
	 */
	private static void append(StringBuilder sb, String name, String value) {
		if (value != null) {
			sb.append('<').append(name).append('>')
					.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value))
					.append("</").append(name).append('>');
		}
	}

	public static class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			ActivityIQ iq = new ActivityIQ();
			// The parser starts on the activity start tag, so each next() call walks its children.
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// nextText reads the child's text and leaves the parser on that child's end
					// tag; children with unknown names are read and dropped.
					String value = parser.nextText();
					if ("type".equals(name)) {
						iq.activityType = value;
					} else if ("ring".equals(name)) {
						iq.ring = value;
					} else if ("post_id".equals(name)) {
						iq.post_id = value;
					} else if ("reply_role".equals(name)) {
						iq.replyRole = value;
					} else if ("gid".equals(name)) {
						iq.gid = value;
					} else if ("uid".equals(name)) {
						iq.uid = value;
					} else if ("text".equals(name)) {
						iq.text = value;
					}
				} else if (event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName())) {
					break;
				} else if (event == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			return iq;
		}
	}
}
