/*
 * Handles taps in a list of shops. It takes the adapter's item at the tapped position and, when
 * that item is a BusinessBean with a non-empty facId, opens ShopDetailActivity with a single-type
 * ChatRoom built from that id and the shop's name.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on a shop that offers the service: opens the shop's home.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

	private final ServicesAndPackagesDetailFragment fragment;

	ShopItemClickListener(ServicesAndPackagesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Items of any other type, and null, fail the instanceof check and the tap is ignored.
		if (!(item instanceof BusinessBean) || fragment.getActivity() == null) {
			return;
		}
		BusinessBean shop = (BusinessBean) item;
		// The facId keys the chat room, so a shop without one is not opened.
		if (shop.getFacId() == null || shop.getFacId().length() == 0) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(shop.getFacId(), shop.getFacName(), MessageParameters.Type.single));
		fragment.startActivity(intent);
	}
}
