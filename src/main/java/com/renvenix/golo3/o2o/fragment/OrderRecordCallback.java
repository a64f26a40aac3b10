/*
 * Receives the service records of an order from an HTTP request and fills the fragment's list,
 * hiding the loading view on success and on failure. A failure only toasts the server's message
 * and keeps whatever list was already shown.
 */
package com.renvenix.golo3.o2o.fragment;

import android.widget.Toast;

import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The service records of the order: shown in the list; with none the no-data view shows.
 */
class OrderRecordCallback extends HttpRequestCallBack<List<OrderServerRecordBean>> {

	private final SellerOrderServiceRecordFragment fragment;

	OrderRecordCallback(SellerOrderServiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<OrderServerRecordBean> data) {
		// The fragment may be detached when the answer arrives; its views and context are not
		// touched then.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setLoadingVisible(false);
		// A new list replaces the old one, so a null answer shows as an empty list.
		fragment.orderBeans = data != null ? new ArrayList<OrderServerRecordBean>(data)
				: new ArrayList<OrderServerRecordBean>();
		fragment.adapter.notifyDataSetChanged();
		fragment.showNoDataTips(fragment.orderBeans.isEmpty());
	}

	@Override
	public void failureAct(String strMsg) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setLoadingVisible(false);
		if (strMsg != null && strMsg.length() > 0) {
			Toast.makeText(fragment.getActivity(), strMsg, Toast.LENGTH_SHORT).show();
		}
		// The earlier records stay on screen, so the no-data view shows only when none were loaded
		// before or the list is still null.
		fragment.showNoDataTips(fragment.orderBeans == null || fragment.orderBeans.isEmpty());
	}
}
