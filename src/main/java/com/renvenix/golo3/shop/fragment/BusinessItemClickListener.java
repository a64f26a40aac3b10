/*
 * Opens ServicesAndPackagesDetailActivity for the tapped service or goods. The BusinessBean goes
 * in under "busi_bean", and the activity is started from the owning CommercialAffairsFragment.
 */
package com.renvenix.golo3.shop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;

/**
 * Tap on a service or goods of the shop: its detail page opens.
 */
class BusinessItemClickListener implements AdapterView.OnItemClickListener {

	private final CommercialAffairsFragment fragment;

	BusinessItemClickListener(CommercialAffairsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter, so any row that is not a BusinessBean is
		// ignored.
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof BusinessBean)) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), ServicesAndPackagesDetailActivity.class);
		intent.putExtra("busi_bean", (BusinessBean) item);
		fragment.startActivity(intent);
	}
}
