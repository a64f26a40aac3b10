/*
 * Serves two result lists, and each constructor sets exactly one of the two fields. Built with the
 * fragment, it opens emergency rows; built with the activity, it opens business rows. Which field
 * is non-null decides the branch.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.map.activity.EmergencyOrderDetailActivity;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;

/**
 * A business found by the search: goods of the mall (business type 100) open the goods page,
 * services and packages their detail page. A custom emergency found opens its order detail.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchBusinessResultActivity activity;
	private final SearchCustomizeEmergencyResultFragment fragment;

	ResultItemClickListener(SearchBusinessResultActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	ResultItemClickListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Fragment mode returns here even when nothing opens, so the activity field, which is null
		// in this mode, is never read.
		if (fragment != null) {
			if (item instanceof EmergencyMy && fragment.getActivity() != null) {
				EmergencyMy emergency = (EmergencyMy) item;
				Intent detail = new Intent(fragment.getActivity(), EmergencyOrderDetailActivity.class);
				detail.putExtra("id", emergency.getId());
				// The status is sent in its string form.
				detail.putExtra("status", emergency.getStatus() + "");
				fragment.startActivity(detail);
			}
			return;
		}
		if (!(item instanceof BusinessBean)) {
			return;
		}
		BusinessBean bean = (BusinessBean) item;
		Intent intent;
		// The business type is read from the activity at tap time. Any value other than 100 goes
		// to the service and package page. The two pages take the bean under different extra keys.
		if (activity.businessType == 100) {
			intent = new Intent(activity, IndGoodsDetailActivity.class);
			intent.putExtra("businessBean", bean);
		} else {
			intent = new Intent(activity, ServicesAndPackagesDetailActivity.class);
			intent.putExtra("busi_bean", bean);
		}
		activity.startActivity(intent);
	}
}
