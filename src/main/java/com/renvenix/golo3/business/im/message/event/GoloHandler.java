package com.renvenix.golo3.business.im.message.event;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of a chat screen: the face and select panels and the message list post their taps
 * to it (on the main thread).
 */
public class GoloHandler extends Handler {

	public GoloHandler() {
		super(Looper.getMainLooper());
	}
}
