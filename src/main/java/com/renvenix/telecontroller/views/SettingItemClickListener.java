/*
 * Maps a tap in the main screen's setting list to the screen it opens, chosen by the item's id and
 * not by its position.
 */
package com.renvenix.telecontroller.views;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.telecontroller.ble.DevListAct;
import com.renvenix.telecontroller.model.ChannelItem;

/**
 * The main screen's setting list (row 0 is its header): 1 Bluetooth pairing, 2 about, 3 my
 * channels.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

	private final MainActivity activity;

	SettingItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so position 3 reads channelList item 2; the header and
		// positions past the last item fall outside the list and are ignored.
		int index = position - 1;
		if (index < 0 || index >= activity.channelList.size()) {
			return;
		}
		ChannelItem item = activity.channelList.get(index);
		switch (item.getId()) {
		case 1:
			activity.openActivity(DevListAct.class);
			break;
		case 2:
			activity.openActivity(AboutUsActivity.class);
			break;
		case 3:
			activity.openActivity(CarGroupListActivity.class);
			break;
		default:
			break;
		}
	}
}
