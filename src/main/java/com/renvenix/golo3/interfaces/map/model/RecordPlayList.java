package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * Record play list as the server sends it: routePlayGps, routePlay, alarm.
 */
public class RecordPlayList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<? extends RecordPlayGps> routePlayGps;
    private List<RecordPlay> routePlay;
    private List<RecordPlay> alarm;

    /**
     * The route points, typed as the caller reads them (plain GPS points or trip route points).
     */
    @SuppressWarnings("unchecked")
    public <T extends RecordPlayGps> List<T> getRoutePlayGps() {
        return (List<T>) routePlayGps;
    }

    public void setRoutePlayGps(List<? extends RecordPlayGps> routePlayGps) {
        this.routePlayGps = routePlayGps;
    }

    public List<RecordPlay> getRoutePlay() {
        return routePlay;
    }

    public void setRoutePlay(List<RecordPlay> routePlay) {
        this.routePlay = routePlay;
    }

    public List<RecordPlay> getAlarm() {
        return alarm;
    }

    public void setAlarm(List<RecordPlay> alarm) {
        this.alarm = alarm;
    }
}
