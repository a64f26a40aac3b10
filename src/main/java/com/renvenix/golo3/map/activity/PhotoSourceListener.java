/*
 * Turns a pick in the photo source dialog into an action on the rescue screen, closing the dialog
 * before anything else runs.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.widget.PhotoSourceDialog;

/** The source of a rescue photo: 0 the camera, 1 the gallery. */
class PhotoSourceListener implements PhotoSourceDialog.OnSelectListener {

	private final EmergencyActivity activity;
	private final PhotoSourceDialog dialog;

	PhotoSourceListener(EmergencyActivity activity, PhotoSourceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSelect(int position) {
		dialog.dismiss();
		// Any position other than 0 or 1 only closes the dialog.
		if (position == 0) {
			activity.takePhoto();
		} else if (position == 1) {
			activity.pickPhotoFromGallery();
		}
	}
}
