package com.renvenix.telecontroller.views;

/** Counts the dialog's seconds down while it is open, one tick a second, to its handler. */
class CountdownThread extends Thread {

	private final MainTimeDialog dialog;

	CountdownThread(MainTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		while (dialog.active && dialog.countdownSeconds > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			dialog.countdownSeconds--;
			dialog.handler.obtainMessage(DialogHandler.MSG_TICK, dialog.countdownSeconds, 0).sendToTarget();
		}
	}
}
