/*
 * An ImageView that also keeps a room id; drawing and sizing are left entirely to ImageView.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The background picture of a chat, chosen per room.
 */
public class MImageView extends ImageView {
	private String roomId;

	public MImageView(Context context) {
		super(context);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the id; the picture shown is unchanged by this call.
	 */
	public void setRomId(String roomId) {
		this.roomId = roomId;
	}
}
