package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.business.im.message.IMService;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.tools.TaskExecutor;

import java.util.List;

/**
 * Reads the car groups the user is in from the group table, then lists them.
 */
class LoadGroupsCallback implements TaskExecutor.OnQueryListener<List<GroupEntity>> {

	private final MyCarGroupActivity activity;

	LoadGroupsCallback(MyCarGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public List<GroupEntity> onQuery() {
		return new IMService().getRoleGroupList();
	}

	@Override
	public void onQueryComplete(List<GroupEntity> result) {
		activity.groups = result;
		activity.adapter.setData(result);
	}
}
