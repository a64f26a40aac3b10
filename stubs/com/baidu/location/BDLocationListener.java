// Stand-in for the Baidu Location SDK: receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Older clients also took POI results here; the stand-in sends none. */
	default void onReceivePoi(BDLocation location) {
	}

	/** Wi-Fi hot spot state; the stand-in sends none. */
	default void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
	}
}
