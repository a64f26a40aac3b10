/*
 * Looks up the tapped business through the list's own adapter. It builds the Intent for the
 * matching screen from the detached-safe fragment context, then starts it from the fragment.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;

/**
 * Tap on a business of the list: goods of the mall (business type 100) open the goods page,
 * services and packages their detail page.
 */
class BusiGoodsItemClickListener implements AdapterView.OnItemClickListener {

	private final BusiGoodsFragment fragment;

	BusiGoodsItemClickListener(BusiGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Without an attached activity there is no context for the Intent, so taps while detached
		// do nothing.
		if (!(item instanceof BusinessBean) || fragment.getActivity() == null) {
			return;
		}
		BusinessBean bean = (BusinessBean) item;
		Intent intent;
		// The two screens take the bean under different extra keys: "businessBean" plus an
		// isGoloMall flag for the goods page, and "busi_bean" for the detail page.
		if (fragment.businessActivity.businessType == 100) {
			intent = new Intent(fragment.getActivity(), IndGoodsDetailActivity.class);
			intent.putExtra("businessBean", bean);
			intent.putExtra("isGoloMall", true);
		} else {
			intent = new Intent(fragment.getActivity(), ServicesAndPackagesDetailActivity.class);
			intent.putExtra("busi_bean", bean);
		}
		fragment.startActivity(intent);
	}
}
