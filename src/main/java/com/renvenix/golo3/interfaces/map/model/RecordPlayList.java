package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class RecordPlayList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RecordPlayGps> routePlayGps;
    private List<RecordPlay> routePlay;
    private List<RecordPlay> alarm;

    public List<RecordPlayGps> getRoutePlayGps() {
        return routePlayGps;
    }

    public void setRoutePlayGps(List<RecordPlayGps> routePlayGps) {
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
