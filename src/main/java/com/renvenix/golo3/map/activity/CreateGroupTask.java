package com.renvenix.golo3.map.activity;

/**
 * Creates a group chat of the chosen friends from the event track map (ids and names comma
 * separated; the names make the group's name). See {@link CreateGroupThread}.
 */
class CreateGroupTask extends CreateGroupThread {

	CreateGroupTask(CarGroupActivityTrackActivity activity, String name, String ids, String names) {
		super(activity, name, names, ids);
	}
}
