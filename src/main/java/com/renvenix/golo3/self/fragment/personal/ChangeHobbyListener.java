package com.renvenix.golo3.self.fragment.personal;

import android.view.View;

/**
 * "Change" on the hobby grid: the next page of hobbies (the page number is the view's tag, from
 * "0") is loaded and shown.
 */
class ChangeHobbyListener implements View.OnClickListener {

	private final PersonalBaseFragment fragment;

	ChangeHobbyListener(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int page;
		try {
			page = Integer.parseInt(String.valueOf(view.getTag()));
		} catch (NumberFormatException e) {
			page = 0;
		}
		view.setTag(String.valueOf(page + 1));
		fragment.saveExtra("zh", String.valueOf(page + 1), "12", "hobby");
	}
}
