package com.renvenix.golo3.interfaces.im.group.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class MyCarGroupSettingEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isOpen;
    private String spaceMode;
    private boolean requestId;
    private List<Object> shareCars;
    private List<Object> groupLevels;

    public String getIsOpen() {
        return isOpen;
    }

    public String getSpaceMode() {
        return spaceMode;
    }

    public boolean getRequestId() {
        return requestId;
    }

    public List<Object> getShareCars() {
        return shareCars;
    }

    public List<Object> getGroupLevels() {
        return groupLevels;
    }
}
