/*
 * Ties one insurance item to its option popup. The clicked option is read from the adapter, and
 * its id is stored under the item's id in the activity's answers JSON.
 */
package com.renvenix.golo3.insurance.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;

import org.json.JSONException;

/**
 * 选中一个下拉选项：显示其名称，记为该项目的答案，并关闭弹出框
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {

	private final ChoiceInsuranceProjectActivity activity;
	private final TextView selectTxt;
	private final InsuranceItem item;

	OptionItemClickListener(ChoiceInsuranceProjectActivity activity, TextView selectTxt, InsuranceItem item) {
		this.activity = activity;
		this.selectTxt = selectTxt;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InsuranceItem option = (InsuranceItem) parent.getItemAtPosition(position);
		if (option != null) {
			selectTxt.setText(option.getName());
			try {
				// A new put under the same item id replaces the earlier answer, so each item keeps
				// at most one option.
				activity.answers.put(item.getId(), option.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The popup closes even when the clicked row held no option.
		if (activity.optionPopup != null) {
			activity.optionPopup.dismiss();
		}
	}
}
