/*
 * Registers its Bridge with the chat service before writing, waits up to the service's wait time
 * only if the write succeeds, and then unregisters it.
 */
package com.mibevik.util;

import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;

/**
 * 向接头写一帧并等待应答; 应答的十六进制文本放在 BluetoothChatService.readData。
 */
public class WriteByteData implements Runnable {
	private final Bridge bridge;
	private final byte[] data;

	public WriteByteData(Bridge bridge, byte[] data) {
		this.bridge = bridge;
		this.data = data;
	}

	@Override
	public void run() {
		BluetoothChatService service = Constant.mChatService;
		if (service == null) {
			return;
		}
		// Registering before the write lets a reply that arrives right away find the Bridge
		// already set.
		service.setBridge(bridge);
		if (service.write(data)) {
			bridge.await(service.getWaitTime());
		}
		service.setBridge(null);
	}
}
