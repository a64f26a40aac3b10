package com.renvenix.golo3.car.connector.logic;

/**
 * Holds who hears about the golo box's activation state: the activation screen registers itself here, and the
 * activation answer is reported through notifyStatus.
 */
public class ConnectorManager {

	/** The box is activated (bound to the car). */
	public static final int STATUS_ACTIVATED = 1;
	/** The activation was refused. */
	public static final int STATUS_FAILED = 2;

	/** Told about the box's state. */
	public interface StatusListener {
		void onStatusChanged(int status, String serialNo, String message);
	}

	private static StatusListener statusListener;

	private ConnectorManager() {
	}

	public static void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	public static void notifyStatus(int status, String serialNo, String message) {
		if (statusListener != null) {
			statusListener.onStatusChanged(status, serialNo, message);
		}
	}
}
