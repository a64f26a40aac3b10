package com.renvenix.golo3.cargroup.activity;

import android.view.View;

import java.util.List;

/**
 * Delete button of one picture of a new group: removes the picture at the button's position
 * (its tag) and shows the pictures again, which renumbers the remaining buttons.
 */
class PictureDeleteClickListener implements View.OnClickListener {

	final CreateGroupActivity activity;
	final List<String> paths;

	PictureDeleteClickListener(CreateGroupActivity activity, List<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		paths.remove(index);
		activity.showPictures(paths);
	}
}
