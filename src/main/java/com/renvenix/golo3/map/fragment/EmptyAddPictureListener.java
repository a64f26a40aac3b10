/*
 * Routes the photo source dialog's choice to the emergency fragment, closing the dialog first.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.widget.PhotoSourceDialog;

/** The picture source of a rescue photo: 0 the camera, 1 the gallery. */
class EmptyAddPictureListener implements PhotoSourceDialog.OnSelectListener {

	private final EmergencyFragment fragment;
	private final PhotoSourceDialog dialog;

	EmptyAddPictureListener(EmergencyFragment fragment, PhotoSourceDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onSelect(int position) {
		dialog.dismiss();
		// Any position other than 0 or 1 only closes the dialog.
		if (position == 0) {
			fragment.takePhoto();
		} else if (position == 1) {
			fragment.pickPhoto();
		}
	}
}
