/*
 * Keeps the activity's answers JSON in step with one item's checkbox, keyed by the item's id.
 */
package com.renvenix.golo3.insurance.activity;

import android.widget.CompoundButton;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;

import org.json.JSONException;

/**
 * 无下拉选项的保险项目：勾选时记入答案（值为1），取消勾选时从答案中移除
 */
class ProjectCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final ChoiceInsuranceProjectActivity activity;
	private final InsuranceItem item;

	ProjectCheckedChangeListener(ChoiceInsuranceProjectActivity activity, InsuranceItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			try {
				activity.answers.put(item.getId(), "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// remove does not throw and does nothing for an absent id, so unchecking an unanswered
			// item is harmless.
			activity.answers.remove(item.getId());
		}
	}
}
