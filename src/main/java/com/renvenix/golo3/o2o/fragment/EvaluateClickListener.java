package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;

/**
 * Evaluate button of a service record (the record is the button's tag): opens the rating screen
 * for it.
 */
class EvaluateClickListener implements View.OnClickListener {

	private final SellerOrderServiceRecordFragment fragment;

	EvaluateClickListener(SellerOrderServiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null || !(v.getTag() instanceof OrderServerRecordBean)) {
			return;
		}
		OrderServerRecordBean bean = (OrderServerRecordBean) v.getTag();
		Intent intent = new Intent(fragment.getActivity(), OrderEvaluateActivity.class);
		intent.putExtra("order_bean", bean);
		intent.putExtra("order_id", bean.getId());
		fragment.startActivity(intent);
	}
}
