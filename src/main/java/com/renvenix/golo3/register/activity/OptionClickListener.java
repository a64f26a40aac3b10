package com.renvenix.golo3.register.activity;

import android.content.res.TypedArray;
import android.view.View;

/**
 * A row of the repair level or repair type list: the choice (its index, as the server takes it)
 * is kept and shown, and the list closes.
 */
class OptionClickListener implements View.OnClickListener {

	private final UserNameActivity activity;
	private final TypedArray typedArray;

	OptionClickListener(UserNameActivity activity, TypedArray typedArray) {
		this.activity = activity;
		this.typedArray = typedArray;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		int textId = typedArray.getResourceId(index, 0);
		if (typedArray == activity.levelTypeArray) {
			activity.techLevel = String.valueOf(index);
			activity.repairLevelText.setText(textId);
		} else {
			activity.techWork = String.valueOf(index);
			activity.repairTypeText.setText(textId);
		}
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
