package com.renvenix.telecontroller.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.telecontroller.ble.DevListAct;
import com.renvenix.telecontroller.model.ChannelItem;
import com.renvenix.telecontroller.util.AppConfig;

/**
 * The settings menu (row 0 is its header, the footer follows the items): 2 channels, 4
 * subscriptions (web page for the user), 5 navigation, 1 Bluetooth pairing, 3 about; the divider
 * (-1) does nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final SettingActivity activity;

	ItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		if (index < 0 || index >= activity.menuItems.size()) {
			return;
		}
		ChannelItem item = activity.menuItems.get(index);
		switch (item.getType()) {
		case 2:
			activity.openActivity(CarGroupListActivity.class);
			break;
		case 4:
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", "http://media.example/subscribe?uid=" + AppConfig.uid);
			activity.startActivity(intent);
			break;
		case 5:
			activity.openActivity(SettingNavActivity.class);
			break;
		case 1:
			activity.openActivity(DevListAct.class);
			break;
		case 3:
			activity.openActivity(AboutUsActivity.class);
			break;
		default:
			break;
		}
	}
}
