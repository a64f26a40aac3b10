package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 群广场：the open car groups around the user, as the nearby page lists them; a double tap on
 * the title of the car-group hub (131078 naming this page) loads them again.
 */
public class CarGroupSquareFragment extends CarGroupNearbyFragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ServiceLocator.get(MessageEventCodeManager.class).addListener(this, 131078);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ServiceLocator.get(MessageEventCodeManager.class).removeListener(this, 131078);
	}

	@Override
	public void onMessageReceive(Object sender, int messageId, Object... params) {
		if (sender instanceof MessageEventCodeManager) {
			if (messageId == 131078 && params != null && params.length > 0
					&& CarGroupSquareFragment.class.getName().equals(params[0])) {
				loadData();
			}
			return;
		}
		super.onMessageReceive(sender, messageId, params);
	}
}
