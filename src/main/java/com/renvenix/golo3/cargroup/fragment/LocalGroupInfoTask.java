package com.renvenix.golo3.cargroup.fragment;

/**
 * The group is kept on the phone and shown from there: its details are still asked from the
 * server, which has the members, pictures and honors.
 */
class LocalGroupInfoTask implements Runnable {

	final CarGroupInfoFragment fragment;

	LocalGroupInfoTask(CarGroupInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.uiHandler.sendEmptyMessage(CarGroupInfoHandler.REQUEST_INFO);
	}
}
