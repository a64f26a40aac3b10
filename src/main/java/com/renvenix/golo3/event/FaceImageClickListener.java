package com.renvenix.golo3.event;

import android.app.Activity;

import java.util.ArrayList;

import message.model.MessageObj;

/**
 * The cover picture of an event with several pictures opens the viewer on the first of them.
 */
class FaceImageClickListener extends SingleImageClickListener {

	FaceImageClickListener(Activity activity, ArrayList<MessageObj> images) {
		super(activity, images);
	}
}
