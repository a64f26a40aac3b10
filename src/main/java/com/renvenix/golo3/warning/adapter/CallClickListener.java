/*
 * Opens the dialer with the warning owner's phone number filled in; ACTION_DIAL only fills in the
 * number and leaves the call to the user. A missing item or an empty number shows a short toast
 * instead.
 */
package com.renvenix.golo3.warning.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 打电话：用拨号界面拨打预警车主的电话
 */
class CallClickListener implements View.OnClickListener {

	private final WarningAdapter adapter;
	private final WarningService item;

	CallClickListener(WarningAdapter adapter, WarningService item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item == null || StringUtils.isEmpty(item.getPhone())) {
			Toast.makeText(adapter.context, R.string.load_data_null, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
		// Needed for startActivity when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
