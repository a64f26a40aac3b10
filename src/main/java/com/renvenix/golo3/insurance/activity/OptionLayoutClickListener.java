/*
 * Captures the options, row view, text view and item of one row, and passes all four unchanged to
 * activity.showOptionPopup on each click; the activity does the showing.
 */
package com.renvenix.golo3.insurance.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;

import java.util.List;

/**
 * 有下拉选项的保险项目：点击时在该行下方弹出选项列表
 */
class OptionLayoutClickListener implements View.OnClickListener {

	private final ChoiceInsuranceProjectActivity activity;
	private final View selectLayout;
	private final List<InsuranceItem> optionList;
	private final TextView selectTxt;
	private final InsuranceItem item;

	OptionLayoutClickListener(ChoiceInsuranceProjectActivity activity, View selectLayout, List<InsuranceItem> optionList,
			TextView selectTxt, InsuranceItem item) {
		this.activity = activity;
		this.selectLayout = selectLayout;
		this.optionList = optionList;
		this.selectTxt = selectTxt;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// selectTxt and item travel with the options so that a choice in the popup can be tied
		// back to this row.
		activity.showOptionPopup(optionList, selectLayout, selectTxt, item);
	}
}
