package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's emergency groups saved: a group just picked joins the list, one just removed leaves it; a failure is
 * shown and the saved groups are loaded again.
 */
class SubmitGroupCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleEmergencyGroupActivity activity;
	private final GroupEntity group;

	SubmitGroupCallback(VehicleEmergencyGroupActivity activity, GroupEntity group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			activity.loadGroups();
			return;
		}
		if (group != null) {
			boolean removed = false;
			for (int i = activity.groups.size() - 1; i >= 0; i--) {
				if (activity.groups.get(i).getGroup_id().equals(group.getGroup_id())) {
					activity.groups.remove(i);
					removed = true;
				}
			}
			if (!removed) {
				activity.groups.add(group);
			}
		}
		activity.groupAdapter.notifyDataSetChanged();
	}
}
