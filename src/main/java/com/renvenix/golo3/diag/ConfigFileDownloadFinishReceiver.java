package com.renvenix.golo3.diag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "configfile_download_finish" (sent by VehicleConfigTools when a vehicle config file has
 * been downloaded and unpacked) and tells the screen that registered it, either through its
 * Runnable.run or through ConfigDownloadListener.
 */
public class ConfigFileDownloadFinishReceiver extends BroadcastReceiver {

	public static final String ACTION = "configfile_download_finish";

	/**
	 * Told when the config file download has finished. The screens name the callback in four
	 * ways; each overrides the one it uses, and the receiver calls them all.
	 */
	public interface ConfigDownloadListener {
		default void onDownloadFinish() {
		}

		default void onDownloadFinished() {
		}

		default void onConfigDownloadFinish() {
		}

		default void onConfigDownloadFinished() {
		}
	}

	private Runnable runnable;
	private ConfigDownloadListener listener;
	/** Set by the screen that registers / unregisters this receiver, so it does both only once. */
	private boolean registered = false;

	public ConfigFileDownloadFinishReceiver(Runnable runnable) {
		this.runnable = runnable;
	}

	public ConfigFileDownloadFinishReceiver(ConfigDownloadListener listener) {
		this.listener = listener;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		if (runnable != null) {
			runnable.run();
		}
		if (listener != null) {
			listener.onDownloadFinish();
			listener.onDownloadFinished();
			listener.onConfigDownloadFinish();
			listener.onConfigDownloadFinished();
		}
	}
}
