/*
 * Pairs a car's status info with its real-time GPS info in one serializable holder; either part is
 * null until set, and the holder neither checks nor combines them.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Track data info as the server sends it: trackStatusInfo, trackRealTimeGpsInfo.
 */
public class TrackDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both references are stored as passed, so changes made through the caller's object show
     * through the getter.
     */
    private TrackStatusInfo trackStatusInfo;
    private TrackRealTimeGpsInfo trackRealTimeGpsInfo;

    public TrackStatusInfo getTrackStatusInfo() {
        return trackStatusInfo;
    }

    public void setTrackStatusInfo(TrackStatusInfo trackStatusInfo) {
        this.trackStatusInfo = trackStatusInfo;
    }

    public TrackRealTimeGpsInfo getTrackRealTimeGpsInfo() {
        return trackRealTimeGpsInfo;
    }

    public void setTrackRealTimeGpsInfo(TrackRealTimeGpsInfo trackRealTimeGpsInfo) {
        this.trackRealTimeGpsInfo = trackRealTimeGpsInfo;
    }
}
