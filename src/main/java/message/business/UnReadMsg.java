package message.business;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts, by kind (153: chat messages; 32: seller messages) and key (the room, or the car
 * helper's kind). Each change fires the kind's event.
 */
public class UnReadMsg extends PropertyObservable {
	private static final String SELLER = "seller";
	private final Map<Integer, Map<String, Integer>> counts = new HashMap<Integer, Map<String, Integer>>();

	/** One more unread message under the key. */
	public void putUnReadMsg4Type(int type, String key) {
		synchronized (counts) {
			Map<String, Integer> keys = counts.get(type);
			if (keys == null) {
				keys = new HashMap<String, Integer>();
				counts.put(type, keys);
			}
			Integer count = keys.get(key);
			keys.put(key, count == null ? 1 : count + 1);
		}
		fireEvent(type);
	}

	/** One more unread message of a seller. */
	public void putSellerUnReadMsg(int type) {
		putUnReadMsg4Type(type, SELLER);
	}

	public void clearUnReadMsg4Type(int type, String key) {
		boolean changed;
		synchronized (counts) {
			Map<String, Integer> keys = counts.get(type);
			changed = keys != null && keys.remove(key) != null;
		}
		if (changed) {
			fireEvent(type);
		}
	}

	public int getCurTypeUnReadMsgCount4key(int type, String key) {
		synchronized (counts) {
			Map<String, Integer> keys = counts.get(type);
			Integer count = keys != null ? keys.get(key) : null;
			return count != null ? count : 0;
		}
	}

	/** All unread messages of a kind. */
	public int getCurTypeUnReadMsgCount(int type) {
		int sum = 0;
		synchronized (counts) {
			Map<String, Integer> keys = counts.get(type);
			if (keys != null) {
				for (Integer count : keys.values()) {
					sum += count;
				}
			}
		}
		return sum;
	}

	public void clearAllUnReadMsgCount() {
		synchronized (counts) {
			counts.clear();
		}
	}
}
