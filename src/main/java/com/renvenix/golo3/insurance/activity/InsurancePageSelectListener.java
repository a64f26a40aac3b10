/*
 * Copies the chosen company's id and name into the activity's existing insuranceInfo field. That
 * field is written without a null check, so it must already exist.
 */
package com.renvenix.golo3.insurance.activity;

import com.renvenix.golo3.insurance.adapter.InsuranceViewPagerAdapter;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;

/**
 * 选中一家保险公司：记下其id和名称，提交时使用
 */
class InsurancePageSelectListener implements InsuranceViewPagerAdapter.InsuranceSelectListener {

	private final ChoiceInsuranceProjectActivity activity;

	InsurancePageSelectListener(ChoiceInsuranceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInsuranceSelected(InsuranceInfo info) {
		// A null selection is ignored, and the earlier choice is kept.
		if (info == null) {
			return;
		}
		activity.insuranceInfo.setId(info.getId());
		activity.insuranceInfo.setName(info.getName());
	}
}
