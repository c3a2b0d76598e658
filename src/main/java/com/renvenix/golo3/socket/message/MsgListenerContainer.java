/*
 * Keeps one listener per upper-cased hex command code, and registering a code again replaces its
 * listener. Lookups and changes share this object's lock. The listener itself runs after the lock
 * is released, so it does not block registration from other threads.
 */
package com.renvenix.golo3.socket.message;

import com.renvenix.golo3.tools.CodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 命令字到监听者的表。消息按完整命令字查找, 找不到时按去掉首字节的命令字查找(应答的首字节与请求不同)。
 */
public class MsgListenerContainer implements IMsgListenerContainer {
	private final Map<String, IMsgListener> listeners = new HashMap<String, IMsgListener>();

	@Override
	public synchronized int addMsgListener(String cmdCode, IMsgListener listener) {
		listeners.put(cmdCode.toUpperCase(), listener);
		return 0;
	}

	@Override
	public synchronized int addMsgListener(String[] cmdCode, IMsgListener listener) {
		for (String code : cmdCode) {
			addMsgListener(code, listener);
		}
		return 0;
	}

	@Override
	public synchronized int removeMsgListener(String cmdCode) {
		return listeners.remove(cmdCode.toUpperCase()) == null ? -1 : 0;
	}

	@Override
	public synchronized int removeMsgListener(String[] cmdCode) {
		int result = 0;
		for (String code : cmdCode) {
			// One missing code sets the result to -1, because -1 OR 0 is still -1.
			result |= removeMsgListener(code);
		}
		return result;
	}

	@Override
	public void doMsgListenerProcess(Msg msg) {
		String full = CodeUtils.bytesToHexString(msg.getHead().getCommand()).toUpperCase();
		IMsgListener listener;
		synchronized (this) {
			listener = listeners.get(full);
			// For example, command bytes 61 02 are looked up as "6102", then as "02", the hex of
			// the last byte.
			if (listener == null && full.length() > 2) {
				listener = listeners.get(full.substring(2));
			}
		}
		if (listener != null) {
			listener.msgProcess(msg);
		}
	}
}
