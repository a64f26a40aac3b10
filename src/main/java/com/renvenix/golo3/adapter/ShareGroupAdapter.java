package com.renvenix.golo3.adapter;

import android.content.Context;

import com.renvenix.golo3.event.adapter.EventLogsAdapter;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

import java.util.List;

/**
 * The new shares of a car group's circle: rows as the event shares show them (who posted, when,
 * the text, a voice share's play button through the VoicePlayer, the place in edit mode).
 */
public class ShareGroupAdapter extends EventLogsAdapter {

	public ShareGroupAdapter(Context context, List<CarGroupShareEntity> shares) {
		super(context, shares);
	}
}
