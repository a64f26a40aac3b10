package com.renvenix.golo3.event;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Tap on a share of the event tab: opens the card of the user who posted it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final EventLogsFragment fragment;

	ItemClickListener(EventLogsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof CarGroupShareEntity) {
			CarGroupShareEntity share = (CarGroupShareEntity) item;
			GoloIntentManager.startPersonInfoActivity(fragment.getActivity(), share.getUser_id(), share.getNickName(), share.getRole());
		}
	}
}
