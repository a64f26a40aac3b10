package com.renvenix.telecontroller.views;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.telecontroller.model.GroupItem;
import com.renvenix.telecontroller.util.CommandBuilder;

/**
 * A channel tapped in the list becomes the default channel: 5026 with the channel id in the last
 * 4 of 8 bytes; the reply refreshes the list.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupListActivity activity;

	GroupItemClickListener(CarGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.groupItems.size()) {
			return;
		}
		GroupItem item = activity.groupItems.get(position);
		byte[] param = new byte[8];
		System.arraycopy(CommandBuilder.intToBytes(item.getTid()), 0, param, 4, 4);
		activity.sendCommand((short) 5026, param);
	}
}
