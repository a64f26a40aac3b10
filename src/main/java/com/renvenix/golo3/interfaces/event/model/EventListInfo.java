package com.renvenix.golo3.interfaces.event.model;

import java.util.Map;
import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class EventListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> eventInfos;
    private Map<String, EventUserInfo> userMaps;

    public List<Object> getEventInfos() {
        return eventInfos;
    }

    public Map<String, EventUserInfo> getUserMaps() {
        return userMaps;
    }



    public void setEventInfos(List<Object> eventInfos) {
        this.eventInfos = eventInfos;
    }
}
