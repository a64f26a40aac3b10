/*
 * Opens the picture viewer on a list of event pictures; a tap on the view starts at index 0, while
 * show can start at any index.
 */
package com.renvenix.golo3.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.message.view.ShowImageDetailActivity;

import java.util.ArrayList;

import message.model.MessageObj;

/**
 * The one picture of an event opens the picture viewer on it.
 */
class SingleImageClickListener implements View.OnClickListener {

	final Activity activity;
	final ArrayList<MessageObj> images;

	SingleImageClickListener(Activity activity, ArrayList<MessageObj> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		show(0);
	}

	/**
	 * The whole list goes as one Serializable extra under "BUNDLE", next to the start index under
	 * "IMAGEPOSITION". The index is not checked against the list size here.
	 */
	void show(int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("BUNDLE", images);
		intent.putExtra("IMAGEPOSITION", position);
		intent.setClass(activity, ShowImageDetailActivity.class);
		activity.startActivity(intent);
	}
}
