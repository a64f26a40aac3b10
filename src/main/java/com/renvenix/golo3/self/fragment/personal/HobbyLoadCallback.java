package com.renvenix.golo3.self.fragment.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hobby list ("list": names, or objects with a "name") for the hobby grid: the page that the
 * "change" text's tag names is shown on the twelve buttons, 12 names a page, starting again after
 * the last page. A tap on a button adds its name to the input.
 */
class HobbyLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject>, View.OnClickListener {

	private final PersonalBaseFragment fragment;

	HobbyLoadCallback(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (resultCode != 0 || data == null || fragment.interestButtons == null || fragment.changeText == null) {
			return;
		}
		JSONArray list = data.optJSONArray("list");
		int count = list == null ? 0 : list.length();
		int pages = (count + 11) / 12;
		int page = 0;
		try {
			page = Integer.parseInt(String.valueOf(fragment.changeText.getTag()));
		} catch (NumberFormatException e) {
			page = 0;
		}
		if (pages > 0) {
			page = page % pages;
		}
		fragment.changeText.setTag(String.valueOf(page));
		for (int i = 0; i < fragment.interestButtons.size(); i++) {
			Button button = fragment.interestButtons.get(i);
			int index = page * 12 + i;
			if (index < count) {
				Object item = list.opt(index);
				String name = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
				button.setText(name);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(this);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		EditText input = fragment.inputEdit;
		if (input == null) {
			return;
		}
		String name = ((Button) view).getText().toString();
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			input.setText(name);
		} else if (!(" " + text.replace(',', ' ') + " ").contains(" " + name + " ")) {
			input.setText(text + "," + name);
		}
		input.setSelection(input.getText().length());
	}
}
