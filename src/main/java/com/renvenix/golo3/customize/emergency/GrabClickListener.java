/*
 * Handles a tap on a grab button for one emergency order, either from a list row (adapter
 * constructor) or from the map screen (activity constructor). Exactly one of adapter and activity
 * is set, and onClick takes the location from whichever one is set. A user who is not logged in is
 * sent to the login screen. Otherwise a loading dialog is shown and a grab request goes out with
 * the order id, the user id and the position.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * 抢单：未登录时先登录；否则以当前位置应答该救援（结果以 GRABBED 事件返回）
 */
class GrabClickListener implements View.OnClickListener {

	private final Context context;
	private final CustomizeEmergencyAdapter adapter;
	private final CustomizeEmergencyMapActivity activity;
	private final EmergencyMy emergency;

	/**
	 * Takes its context from the adapter, so adapter.context must already be set when the listener
	 * is built.
	 */
	GrabClickListener(CustomizeEmergencyAdapter adapter, EmergencyMy emergency) {
		this.context = adapter.context;
		this.adapter = adapter;
		this.activity = null;
		this.emergency = emergency;
	}

	GrabClickListener(CustomizeEmergencyMapActivity activity, EmergencyMy emergency) {
		this.context = activity;
		this.adapter = null;
		this.activity = activity;
		this.emergency = emergency;
	}

	@Override
	public void onClick(View v) {
		if (emergency == null) {
			return;
		}
		// Login is checked first so that no grab is sent without a user id. FLAG_ACTIVITY_NEW_TASK
		// lets startActivity work even when the context is not an activity.
		if (!ServiceLocator.get(UserLogic.class).isLogin()) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		// A non-null adapter means the list constructor was used; otherwise activity is set. The
		// location may still be null if no fix has arrived yet.
		LocationResult location = adapter != null ? adapter.location : activity.location;
		LoadingDialog.show(context, R.string.string_loading);
		// The result arrives later as an event, not as a return value, so the loading dialog stays
		// up until a listener dismisses it.
		ServiceLocator.get(EmergencyLogic.class).grab(emergency.getId(), AppConfig.getUserId(), Dial.position(location));
	}
}
