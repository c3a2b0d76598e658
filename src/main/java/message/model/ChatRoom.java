package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import message.business.MessageParameters;

import java.util.UUID;

/**
 * A conversation: a user (single) or a group, under its id. Passed to the chat screen as the
 * "ChatRoom" extra.
 */
public class ChatRoom implements Parcelable {
	private String id;
	private String name;
	private MessageParameters.Type type;
	private int unread;
	private String chat_mode;

	public ChatRoom(String id, String name, MessageParameters.Type type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public MessageParameters.Type getType() {
		return type;
	}

	/** Messages of this room not read yet when the chat opened. */
	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	/** "silence" when the room only reads. */
	public String getChat_mode() {
		return chat_mode;
	}

	public void setChat_mode(String chat_mode) {
		this.chat_mode = chat_mode;
	}

	/**
	 * A new message of this room from the speaker, waiting to be sent: status init, the time of
	 * now on the server's clock and a fresh message id.
	 */
	public ChatMessage createMessage(int type, String speakerId) {
		ChatMessage message = new ChatMessage(type);
		message.setRoomId(id);
		message.setRoomType(this.type.name());
		message.setSpeakerId(speakerId);
		message.setStatus(ChatMessage.STATUS.init.name());
		message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		message.setMessageId(UUID.randomUUID().toString());
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(type.name());
		dest.writeInt(unread);
		dest.writeString(chat_mode);
	}

	public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
		@Override
		public ChatRoom createFromParcel(Parcel source) {
			ChatRoom room = new ChatRoom(source.readString(), source.readString(),
					MessageParameters.Type.valueOf(source.readString()));
			room.unread = source.readInt();
			room.chat_mode = source.readString();
			return room;
		}

		@Override
		public ChatRoom[] newArray(int size) {
			return new ChatRoom[size];
		}
	};
}
