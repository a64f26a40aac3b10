/*
 * Handles results for the emergency setting screen. A successful SETTING event that carries an
 * EmergencySettingBean stores the bean and applies it to the views. A successful SETTING_SAVED
 * event ends the screen through finishWithResult. Failures show a toast with the event's message,
 * falling back to a load-failed or a generic failed text.
 */
package com.renvenix.golo3.customize.emergency;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingBean;
import com.renvenix.golo3.tools.MessageListener;

/**
 * 救援设置：取回设置时显示各项；保存成功时结束设置页面，失败时提示
 */
class SettingMessageListener implements MessageListener {

	private final CustomizeEmergencySettingActivity activity;

	SettingMessageListener(CustomizeEmergencySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		// The loading view is hidden for every event before the id is checked, even for ids not
		// handled here.
		activity.setLoadViewVisibleOrGone(false);
		// Read once for both branches. It is null whenever the second argument is not a String,
		// for example on success with a bean.
		String msg = EventArgs.message(args);
		if (eventId == EmergencyLogic.SETTING) {
			Object data = EventArgs.data(args);
			// Success alone is not enough: a payload of any other type is treated as a failure and
			// shows the toast.
			if (EventArgs.ok(args) && data instanceof EmergencySettingBean) {
				activity.settingBean = (EmergencySettingBean) data;
				activity.applySettings(activity.settingBean);
			} else {
				Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			}
		} else if (eventId == EmergencyLogic.SETTING_SAVED) {
			if (EventArgs.ok(args)) {
				activity.finishWithResult();
			} else {
				Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
