package message.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message. The content is the JSON that travels as the XMPP message body ("type",
 * "text", "url", "thumb", "item_id", ... plus whatever the sender adds, such as "news" or
 * "check_report"); the expansion is a JSON of what stays on this phone (local file path, played
 * mark). Both are stored as text in the database.
 */
public class ChatMessage implements Parcelable {

	public enum STATUS {
		/** sending, or downloading */
		init,
		/** sent, received or downloaded */
		done,
		/** sending failed */
		failed
	}

	private Long id;
	private String roomId;
	private String roomType;
	private String speakerId;
	private String status;
	private String flag;
	private long time;
	private String content;
	private String expansion;
	private int subTypeValue;
	private String messageId;
	private String itemId;

	/** "1" keeps text rows from taking taps. */
	public String groupFlag = "0";

	private transient boolean playing;
	private transient boolean showMenu;
	private transient JSONObject contentJson;
	private transient JSONObject expansionJson;

	public ChatMessage() {
	}

	public ChatMessage(int type) {
		setType(type);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getSpeakerId() {
		return speakerId;
	}

	public void setSpeakerId(String speakerId) {
		this.speakerId = speakerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getContent() {
		if (contentJson != null) {
			content = contentJson.toString();
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		this.contentJson = null;
	}

	public String getExpansion() {
		if (expansionJson != null) {
			expansion = expansionJson.toString();
		}
		return expansion;
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
		this.expansionJson = null;
	}

	public int getSubTypeValue() {
		return subTypeValue;
	}

	public void setSubTypeValue(int subTypeValue) {
		this.subTypeValue = subTypeValue;
	}

	public int getSubType() {
		return subTypeValue;
	}

	/** The sub type travels in the content too. */
	public void setSubType(int subType) {
		this.subTypeValue = subType;
		put(getContentJsonObject(), "sub_type", subType);
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/** The stored item id, else the content's "item_id" (helper messages carry it there). */
	public String getItemId() {
		if (itemId == null || itemId.length() == 0) {
			String value = getContentJsonObject().optString("item_id", null);
			if (value != null && value.length() > 0) {
				return value;
			}
		}
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/** Parsed once and kept; content that is no JSON reads as an empty object. */
	public JSONObject getContentJsonObject() {
		if (contentJson == null) {
			contentJson = parse(content);
		}
		return contentJson;
	}

	private JSONObject getExpansionJsonObject() {
		if (expansionJson == null) {
			expansionJson = parse(expansion);
		}
		return expansionJson;
	}

	private static JSONObject parse(String text) {
		if (text != null && text.length() > 0) {
			try {
				return new JSONObject(text);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject();
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			if (value == null) {
				json.remove(key);
			} else {
				json.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String getContentString(String key) {
		JSONObject json = getContentJsonObject();
		return json.isNull(key) ? null : json.optString(key, null);
	}

	private String getExpansionString(String key) {
		JSONObject json = getExpansionJsonObject();
		return json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * 1 text, 2 voice, 3 picture, 4 location, 5 card, 6 file, 7 video, 8 notice, 10 car group, 12
	 * news, 9999 the unread divider (never sent).
	 */
	public int getType() {
		return getContentJsonObject().optInt("type", 0);
	}

	public void setType(int type) {
		put(getContentJsonObject(), "type", type);
	}

	public String getText() {
		return getContentString("text");
	}

	public void setText(String text) {
		put(getContentJsonObject(), "text", text);
	}

	public String getURL() {
		return getContentString("url");
	}

	public void setURL(String url) {
		put(getContentJsonObject(), "url", url);
	}

	public String getThumb() {
		return getContentString("thumb");
	}

	public void setThumb(String thumb) {
		put(getContentJsonObject(), "thumb", thumb);
	}

	public String getLatitude() {
		return getContentString("lat");
	}

	public void setLatitude(String latitude) {
		put(getContentJsonObject(), "lat", latitude);
	}

	public String getLongitude() {
		return getContentString("lon");
	}

	public void setLongitude(String longitude) {
		put(getContentJsonObject(), "lon", longitude);
	}

	public String getNickName() {
		return getContentString("nick_name");
	}

	public void setNickName(String nickName) {
		put(getContentJsonObject(), "nick_name", nickName);
	}

	public String getRoles() {
		return getContentString("roles");
	}

	public void setRoles(String roles) {
		put(getContentJsonObject(), "roles", roles);
	}

	/** A file's name, as sent. */
	public String getName() {
		return getContentString("name");
	}

	public void setName(String name) {
		put(getContentJsonObject(), "name", name);
	}

	/** A video's size in KB, as sent. */
	public String getVideoSize() {
		return getContentString("size");
	}

	public void setVideoSize(String size) {
		put(getContentJsonObject(), "size", size);
	}

	/** Whom a group notice is about. */
	public String getTarget() {
		return getContentString("target");
	}

	public void setTarget(String target) {
		put(getContentJsonObject(), "target", target);
	}

	public String getMileageID() {
		return getContentString("mileage_id");
	}

	public String getSerialNo() {
		return getContentString("serial_no");
	}

	/** The time the car side reports for a helper message. */
	public String getCarNoTime() {
		return getContentString("time");
	}

	/** The members of a shared track, sent with an invitation. */
	public void setLaneShareInfo(JSONArray info) {
		put(getContentJsonObject(), "lanetrack", info);
	}

	/** The file on this phone: what was sent, or where a received file was downloaded. */
	public String getPath() {
		return getExpansionString("path");
	}

	public void setPath(String path) {
		put(getExpansionJsonObject(), "path", path);
	}

	/** A received video's thumbnail on this phone. */
	public String getThumbPath() {
		return getExpansionString("thumb_path");
	}

	public void setThumbPath(String thumbPath) {
		put(getExpansionJsonObject(), "thumb_path", thumbPath);
	}

	public boolean getHasPlayed() {
		return getExpansionJsonObject().optBoolean("played", false);
	}

	public void setHasPlayed(boolean hasPlayed) {
		put(getExpansionJsonObject(), "played", hasPlayed);
	}

	/** The MIME type of the local file, from its extension; any type when unknown. */
	public String getMIME() {
		String path = getPath();
		if (path != null) {
			int dot = path.lastIndexOf('.');
			if (dot >= 0) {
				String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
				if (mime != null) {
					return mime;
				}
			}
		}
		return "*/*";
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean getShowMenu() {
		return showMenu;
	}

	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	/** Two messages are the same message when both are stored and share the row id. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChatMessage)) {
			return false;
		}
		ChatMessage other = (ChatMessage) o;
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeString(roomId);
		dest.writeString(roomType);
		dest.writeString(speakerId);
		dest.writeString(status);
		dest.writeString(flag);
		dest.writeLong(time);
		dest.writeString(getContent());
		dest.writeString(getExpansion());
		dest.writeInt(subTypeValue);
		dest.writeString(messageId);
		dest.writeString(itemId);
		dest.writeString(groupFlag);
	}

	public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
		@Override
		public ChatMessage createFromParcel(Parcel source) {
			ChatMessage message = new ChatMessage();
			message.id = (Long) source.readValue(Long.class.getClassLoader());
			message.roomId = source.readString();
			message.roomType = source.readString();
			message.speakerId = source.readString();
			message.status = source.readString();
			message.flag = source.readString();
			message.time = source.readLong();
			message.content = source.readString();
			message.expansion = source.readString();
			message.subTypeValue = source.readInt();
			message.messageId = source.readString();
			message.itemId = source.readString();
			message.groupFlag = source.readString();
			return message;
		}

		@Override
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};
}
