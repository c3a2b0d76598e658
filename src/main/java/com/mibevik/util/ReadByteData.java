/*
 * Waits for the next frame without sending anything: it registers its Bridge with the chat service
 * for the service's wait time, then unregisters it.
 */
package com.mibevik.util;

import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;

/**
 * 在等待时间内接收接头的下一帧; 帧的十六进制文本放在 BluetoothChatService.readData。
 */
public class ReadByteData implements Runnable {
	private final Bridge bridge;

	public ReadByteData(Bridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		BluetoothChatService service = Constant.mChatService;
		if (service == null) {
			return;
		}
		service.setBridge(bridge);
		bridge.await(service.getWaitTime());
		service.setBridge(null);
	}
}
