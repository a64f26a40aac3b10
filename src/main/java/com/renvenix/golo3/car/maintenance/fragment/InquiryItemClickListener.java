package com.renvenix.golo3.car.maintenance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.car.maintenance.activity.ExpertBaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;

/**
 * Tap on an expert inquiry: opens its detail (ExpertBaseActivity) with the inquiry under
 * "expertInquiryBean". The list's header rows are skipped.
 */
class InquiryItemClickListener implements AdapterView.OnItemClickListener {

	private final ExpertInquirytFragment fragment;

	InquiryItemClickListener(ExpertInquirytFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ExpertInquiryBean) || fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), ExpertBaseActivity.class);
		intent.putExtra("expertInquiryBean", (ExpertInquiryBean) item);
		fragment.startActivity(intent);
	}
}
