package com.renvenix.golo3.business.map.logic;

/**
 * Told by TrackDataManager when a track (or a share of it) was loaded.
 */
public interface TrackInteface {
	void updateOver();
}
