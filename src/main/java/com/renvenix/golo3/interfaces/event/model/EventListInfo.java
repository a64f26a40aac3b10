package com.renvenix.golo3.interfaces.event.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of events keyed by event id, in the order the server sent them, with the users they
 * mention keyed by user id.
 */
public class EventListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private LinkedHashMap<String, EventInfo> eventInfos;
    private Map<String, EventUserInfo> userMaps;

    public LinkedHashMap<String, EventInfo> getEventInfos() {
        return eventInfos;
    }

    public void setEventInfos(LinkedHashMap<String, EventInfo> eventInfos) {
        this.eventInfos = eventInfos;
    }

    public Map<String, EventUserInfo> getUserMaps() {
        return userMaps;
    }

    public void setUserMaps(Map<String, EventUserInfo> userMaps) {
        this.userMaps = userMaps;
    }
}
