/*
 * Fills the goods order screen's addressList from the address request and shows the first address
 * in the delivery area. The list object is created once and afterwards cleared and refilled, so
 * any holder of it sees the new contents. The loading spinner is closed before the finishing
 * check, so it closes even while the screen is leaving.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The user's delivery addresses for the goods order: the first one is shown and used; without
 * any the "add an address" area shows (not for a fuel-card recharge, which needs none).
 */
class BusinessInfoCallback implements HttpResponseEntityCallBack<ArrayList<Goods>> {

	private final IndOrderSubmitActivity activity;

	BusinessInfoCallback(IndOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<Goods> result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		// The list is created only on the first reply; later replies reuse it.
		if (activity.addressList == null) {
			activity.addressList = new ArrayList<Goods>();
		}
		// Clearing before adding makes a repeated reply replace the list rather than append to it;
		// a null result leaves it empty.
		activity.addressList.clear();
		if (result != null) {
			activity.addressList.addAll(result);
		}
		// A refuel recharge keeps the addresses but touches neither area.
		if (activity.isRefuelRecharge) {
			return;
		}
		if (activity.addressList.isEmpty()) {
			activity.goodsInfoArea.setVisibility(View.GONE);
			activity.goodsInfoAreaEmpty.setVisibility(View.VISIBLE);
		} else {
			// Only index 0 is shown, e.g. the first of three saved addresses. Each of its fields
			// is read with null as an empty string, so the label prefix still shows when a field
			// is missing.
			Goods first = activity.addressList.get(0);
			activity.goodsInfoAreaEmpty.setVisibility(View.GONE);
			activity.goodsInfoArea.setVisibility(View.VISIBLE);
			((TextView) activity.goodsInfoArea.findViewById(R.id.goods_contact))
					.setText(activity.getString(R.string.messrs_str) + (first.getContactName() == null ? "" : first.getContactName()));
			((TextView) activity.goodsInfoArea.findViewById(R.id.goods_phone))
					.setText(first.getContact_phone() == null ? "" : first.getContact_phone());
			((TextView) activity.goodsInfoArea.findViewById(R.id.goods_address))
					.setText(activity.getString(R.string.shipping_address_colon) + (first.getAddress() == null ? "" : first.getAddress()));
		}
	}
}
