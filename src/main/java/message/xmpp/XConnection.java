package message.xmpp;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.model.ChatMessage;
import message.tools.LogUtilMsg;
import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The XMPP connection of the logged-in user (Smack 3.2). The account is user_id@domain with the
 * login token as password, on the server the login named (MessageLoginManager). One chat is a
 * single chat with user_id@domain, or the group chat room group_id@conference.domain. Messages
 * carry the ChatMessage content as their body and its message id as their packet id.
 */
public class XConnection {
	private static final String TAG = "XConnection";
	/** The resource of every login: a second login of the account takes the place of the first. */
	private static final String RESOURCE = "golo";
	private static final String GROUP_SERVICE = "conference.";
	private static XConnection instance;

	/** What the message service is told. */
	public interface Receiver {
		void packetReceive(Packet packet);

		/** The account logged in elsewhere; this connection was closed. */
		void conflict();

		/** The connection broke and will not come back by itself. */
		void connectionLost();
	}

	private XMPPConnection connection;
	private Receiver receiver;
	private final Set<String> joinedGroups = new HashSet<String>();

	static {
		ProviderManager.getInstance().addIQProvider(ActivityIQ.ELEMENT, ActivityIQ.NAMESPACE, new ActivityIQ.Provider());
		ProviderManager.getInstance().addExtensionProvider(DelayExtension.ELEMENT, DelayExtension.NAMESPACE,
				new DelayExtension.Provider());
	}

	private XConnection() {
	}

	public static synchronized XConnection getInstance() {
		if (instance == null) {
			instance = new XConnection();
		}
		return instance;
	}

	/** Drops the instance; the next getInstance starts without connection or receiver. */
	public static synchronized void release() {
		instance = null;
	}

	public void registerReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	public void unregisterReceiver() {
		this.receiver = null;
	}

	public boolean isAuthenticated() {
		XMPPConnection c = connection;
		return c != null && c.isConnected() && c.isAuthenticated();
	}

	/** The XMPP domain of the logged-in account. */
	public String getDomain() {
		return MessageLoginManager.getDomain();
	}

	/**
	 * Connects and logs in with the stored login, then says it is available (which makes the
	 * server hand over the messages that came while offline). Blocks; false when the login is
	 * missing or the server refuses.
	 */
	public synchronized boolean login() {
		if (isAuthenticated()) {
			return true;
		}
		if (!MessageLoginManager.hasLoginInfo()) {
			LogUtilMsg.e(TAG, "no login for the message server");
			return false;
		}
		disConnect();
		ConnectionConfiguration config = new ConnectionConfiguration(MessageLoginManager.getHost(),
				MessageLoginManager.getPort(), MessageLoginManager.getDomain());
		// TLS is required, and the server's certificate is checked: its chain, a root in the trust store
		// (the one javax.net.ssl.trustStore names, else the JRE's cacerts), its domain and dates
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		config.setVerifyChainEnabled(true);
		config.setVerifyRootCAEnabled(true);
		config.setNotMatchingDomainCheckEnabled(true);
		config.setExpiredCertificatesCheckEnabled(true);
		if (System.getProperty("javax.net.ssl.trustStore") != null) {
			config.setTruststorePath(System.getProperty("javax.net.ssl.trustStore"));
		}
		config.setSendPresence(false);
		config.setRosterLoadedAtLogin(false);
		config.setReconnectionAllowed(true);
		XMPPConnection c = new XMPPConnection(config);
		try {
			c.connect();
			c.addPacketListener(packetListener, new OrFilter(new PacketTypeFilter(Message.class),
					new PacketTypeFilter(IQ.class)));
			c.addConnectionListener(connectionListener);
			c.login(MessageLoginManager.getUserId(), MessageLoginManager.getPassword(), RESOURCE);
			connection = c;
			c.sendPacket(new Presence(Presence.Type.available));
			return true;
		} catch (XMPPException e) {
			LogUtilMsg.e(TAG, "login failed: " + e);
			c.disconnect();
			return false;
		} catch (RuntimeException e) {
			LogUtilMsg.e(TAG, "login failed: " + e);
			c.disconnect();
			return false;
		}
	}

	public synchronized void disConnect() {
		XMPPConnection c = connection;
		connection = null;
		synchronized (joinedGroups) {
			joinedGroups.clear();
		}
		if (c != null) {
			c.removeConnectionListener(connectionListener);
			c.removePacketListener(packetListener);
			if (c.isConnected()) {
				c.disconnect();
			}
		}
	}

	/**
	 * Enters a group's chat room (under the user's id), once per connection, so the group's
	 * messages come in. The room is made when the first member enters.
	 */
	public void joinGroup(String groupId) {
		XMPPConnection c = connection;
		if (c == null || !c.isAuthenticated() || groupId == null) {
			return;
		}
		synchronized (joinedGroups) {
			if (!joinedGroups.add(groupId)) {
				return;
			}
		}
		Presence presence = new Presence(Presence.Type.available);
		presence.setTo(getGroupJid(groupId) + "/" + MessageLoginManager.getUserId());
		presence.addExtension(new MucJoin());
		c.sendPacket(presence);
	}

	private String getGroupJid(String groupId) {
		return groupId + "@" + GROUP_SERVICE + getDomain();
	}

	/**
	 * Sends a message to its room. False when not logged in.
	 */
	public boolean sendMessage(ChatMessage message) {
		XMPPConnection c = connection;
		if (c == null || !c.isConnected() || !c.isAuthenticated()) {
			return false;
		}
		Message packet;
		if (MessageParameters.Type.group.name().equals(message.getRoomType())) {
			joinGroup(message.getRoomId());
			packet = new Message(getGroupJid(message.getRoomId()), Message.Type.groupchat);
		} else {
			packet = new Message(message.getRoomId() + "@" + getDomain(), Message.Type.chat);
		}
		packet.setPacketID(message.getMessageId());
		packet.setBody(message.getContent());
		c.sendPacket(packet);
		return true;
	}

	/**
	 * Turns a received message into a ChatMessage of its room, status done. Null for what is no
	 * chat message: no body, an error, or the echo of this user's own group message. A body that
	 * is no JSON is taken as text.
	 */
	public ChatMessage toChatMessage(Message packet) {
		if (packet.getBody() == null || packet.getType() == Message.Type.error || packet.getFrom() == null) {
			return null;
		}
		ChatMessage message = new ChatMessage();
		String body = packet.getBody();
		if (body.trim().startsWith("{")) {
			message.setContent(body);
		} else {
			message.setType(1);
			message.setText(body);
		}
		String from = packet.getFrom();
		if (packet.getType() == Message.Type.groupchat) {
			String speaker = StringUtils.parseResource(from);
			if (speaker.length() == 0 || speaker.equals(MessageLoginManager.getUserId())) {
				return null;
			}
			message.setRoomId(StringUtils.parseName(from));
			message.setRoomType(MessageParameters.Type.group.name());
			message.setSpeakerId(speaker);
		} else {
			message.setRoomId(StringUtils.parseName(from));
			message.setRoomType(MessageParameters.Type.single.name());
			message.setSpeakerId(StringUtils.parseName(from));
		}
		message.setMessageId(packet.getPacketID());
		message.setStatus(ChatMessage.STATUS.done.name());
		message.setSubTypeValue(message.getContentJsonObject().optInt("sub_type", 0));
		message.setItemId(message.getItemId());
		DelayExtension delay = (DelayExtension) packet.getExtension(DelayExtension.ELEMENT, DelayExtension.NAMESPACE);
		if (delay != null && delay.time > 0) {
			message.setTime(delay.time);
		} else {
			message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		}
		return message;
	}

	/** Whether the server kept this message while the user was offline. */
	public static boolean isOffline(Packet packet) {
		return packet.getExtension(DelayExtension.ELEMENT, DelayExtension.NAMESPACE) != null;
	}

	private final PacketListener packetListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			if (packet instanceof ActivityIQ && ((ActivityIQ) packet).getType() == IQ.Type.SET) {
				XMPPConnection c = connection;
				if (c != null) {
					c.sendPacket(IQ.createResultIQ((IQ) packet));
				}
			}
			Receiver r = receiver;
			if (r != null) {
				r.packetReceive(packet);
			}
		}
	};

	private final ConnectionListener connectionListener = new ConnectionListener() {
		@Override
		public void connectionClosed() {
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			LogUtilMsg.e(TAG, "connection closed: " + e);
			Receiver r = receiver;
			if (e instanceof XMPPException && ((XMPPException) e).getStreamError() != null
					&& "conflict".equals(((XMPPException) e).getStreamError().getCode())) {
				disConnect();
				if (r != null) {
					r.conflict();
				}
			}
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionSuccessful() {
			XMPPConnection c = connection;
			if (c != null) {
				c.sendPacket(new Presence(Presence.Type.available));
			}
			Set<String> groups;
			synchronized (joinedGroups) {
				groups = new HashSet<String>(joinedGroups);
				joinedGroups.clear();
			}
			for (String groupId : groups) {
				joinGroup(groupId);
			}
		}

		@Override
		public void reconnectionFailed(Exception e) {
			Receiver r = receiver;
			if (r != null) {
				r.connectionLost();
			}
		}
	};

	/** &lt;x xmlns="http://jabber.org/protocol/muc"&gt; asking for no room history on entering. */
	private static class MucJoin implements PacketExtension {
		@Override
		public String getElementName() {
			return "x";
		}

		@Override
		public String getNamespace() {
			return "http://jabber.org/protocol/muc";
		}

		@Override
		public String toXML() {
			return "<x xmlns=\"http://jabber.org/protocol/muc\"><history maxstanzas=\"0\"/></x>";
		}
	}

	/** The server's mark on a message it kept while the user was offline, with its time. */
	private static class DelayExtension implements PacketExtension {
		static final String ELEMENT = "delay";
		static final String NAMESPACE = "urn:xmpp:delay";
		long time;

		@Override
		public String getElementName() {
			return ELEMENT;
		}

		@Override
		public String getNamespace() {
			return NAMESPACE;
		}

		@Override
		public String toXML() {
			return "<delay xmlns=\"urn:xmpp:delay\"/>";
		}

		static class Provider implements PacketExtensionProvider {
			@Override
			public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
				DelayExtension delay = new DelayExtension();
				String stamp = parser.getAttributeValue("", "stamp");
				if (stamp != null) {
					// e.g. 2024-12-17T01:28:42Z or 2024-12-17T01:28:42.123Z
					String plain = stamp.replaceAll("\\.\\d+", "");
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
						format.setTimeZone(TimeZone.getTimeZone("UTC"));
						delay.time = format.parse(plain).getTime();
					} catch (java.text.ParseException e) {
						delay.time = 0;
					}
				}
				while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) {
					parser.next();
				}
				return delay;
			}
		}
	}
}
