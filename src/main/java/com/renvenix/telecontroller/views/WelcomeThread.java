package com.renvenix.telecontroller.views;

/** The welcome screen shows for two seconds, then tells its handler to go on. */
class WelcomeThread extends Thread {

	private final WelcomeActivity activity;

	WelcomeThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(WelcomeHandler.MSG_DONE);
	}
}
