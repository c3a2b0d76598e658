package message.model;

/**
 * A member of a shared track in a chat room: who, and the car and trip the track shows.
 */
public class LaneTrackInfo {
	private String userId;
	private String user_name;
	private String face_url;
	private String serial_no;
	private String mileage_id;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getMileage_id() {
		return mileage_id;
	}

	public void setMileage_id(String mileage_id) {
		this.mileage_id = mileage_id;
	}
}
