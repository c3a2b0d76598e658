/*
 * Plain holder that crosses screens either as a Parcel or through Java serialization; callers fill
 * it with setters, and nothing is checked or derived here.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture or video of a chat handed to the viewer screens: its URL, its file on this phone and
 * its thumbnail.
 */
public class MessageObj implements Parcelable, Serializable {
	/**
	 * Set explicitly so the serialized form does not depend on a computed id that shifts with
	 * unrelated class edits.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String uri;
	private String filePath;
	private String thumb;
	private String thumbPath;
	private int size;

	public MessageObj() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	/** Size in KB. */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel holds no field names, so this order must match createFromParcel exactly;
		// moving or adding a field on one side only shifts every later value.
		dest.writeString(id);
		dest.writeString(uri);
		dest.writeString(filePath);
		dest.writeString(thumb);
		dest.writeString(thumbPath);
		dest.writeInt(size);
	}

	public static final Creator<MessageObj> CREATOR = new Creator<MessageObj>() {
		@Override
		public MessageObj createFromParcel(Parcel source) {
			MessageObj obj = new MessageObj();
			// Reads in the same order writeToParcel wrote; a null string written comes back as
			// null.
			obj.id = source.readString();
			obj.uri = source.readString();
			obj.filePath = source.readString();
			obj.thumb = source.readString();
			obj.thumbPath = source.readString();
			obj.size = source.readInt();
			return obj;
		}

		@Override
		public MessageObj[] newArray(int size) {
			return new MessageObj[size];
		}
	};
}
