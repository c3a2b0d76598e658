package message.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * A notice the server pushes outside the chat: a seller's message (type 32), a reply to a post
 * (type 1241), a car group notice (a group id with the member's text). Sent as
 * &lt;iq type="set"&gt;&lt;activity xmlns="golo:iq:activity" type=".." .../&gt;&lt;/iq&gt;.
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

	public String getActivityType() {
		return activityType;
	}

	public String getRing() {
		return ring;
	}

	public String getPost_id() {
		return post_id;
	}

	public String getReplyRole() {
		return replyRole;
	}

	public String getGid() {
		return gid;
	}

	public String getUid() {
		return uid;
	}

	public String getText() {
		return text;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"");
		attribute(xml, "type", activityType);
		attribute(xml, "ring", ring);
		attribute(xml, "post_id", post_id);
		attribute(xml, "reply_role", replyRole);
		attribute(xml, "gid", gid);
		attribute(xml, "uid", uid);
		attribute(xml, "text", text);
		return xml.append("/>").toString();
	}

	private static void attribute(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append(' ').append(name).append("=\"")
					.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value)).append('"');
		}
	}

	/** Reads the activity element; registered with Smack by XConnection. */
	public static class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			ActivityIQ iq = new ActivityIQ();
			iq.activityType = parser.getAttributeValue("", "type");
			iq.ring = parser.getAttributeValue("", "ring");
			iq.post_id = parser.getAttributeValue("", "post_id");
			iq.replyRole = parser.getAttributeValue("", "reply_role");
			iq.gid = parser.getAttributeValue("", "gid");
			iq.uid = parser.getAttributeValue("", "uid");
			iq.text = parser.getAttributeValue("", "text");
			// moves to the end of the element
			while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) {
				parser.next();
			}
			return iq;
		}
	}
}
