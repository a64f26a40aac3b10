/*
 * Read-only serializable record of a car group's settings: five fields, each with a getter that
 * returns the stored value or reference itself and no setter, so only serialization or reflection
 * fills them.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;

import java.util.List;
import java.io.Serializable;

/**
 * My car group setting entity as the server sends it: isOpen, spaceMode, requestId, shareCars, groupLevels.
 */
public class MyCarGroupSettingEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * isOpen, spaceMode and requestId are Strings, not flags or numbers, so callers compare their
     * text.
     */
    private String isOpen;
    private String spaceMode;
    private String requestId;
    private List<ShareCarEntity> shareCars;
    /**
     * Each list element is a map of String keys to String values; the getter returns the list
     * itself, so changes to it reach this object.
     */
    private List<java.util.Map<String, String>> groupLevels;

    public String getIsOpen() {
        return isOpen;
    }

    public String getSpaceMode() {
        return spaceMode;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<ShareCarEntity> getShareCars() {
        return shareCars;
    }

    public List<java.util.Map<String, String>> getGroupLevels() {
        return groupLevels;
    }
}
