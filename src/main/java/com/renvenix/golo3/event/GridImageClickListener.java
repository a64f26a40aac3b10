package com.renvenix.golo3.event;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import message.model.MessageObj;

/**
 * A picture in the grid of an event (its place is the view's tag) opens the viewer on it.
 */
class GridImageClickListener extends SingleImageClickListener {

	GridImageClickListener(Activity activity, ArrayList<MessageObj> images) {
		super(activity, images);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		show(tag instanceof Integer ? (Integer) tag : 0);
	}
}
