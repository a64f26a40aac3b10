package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The background picture of a chat; it knows the room whose background it shows.
 */
public class MImageView extends ImageView {

	private String roomId;

	public MImageView(Context context) {
		super(context);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRomId() {
		return roomId;
	}
}
