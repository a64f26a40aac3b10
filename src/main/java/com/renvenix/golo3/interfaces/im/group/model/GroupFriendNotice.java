package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group friend notice as the server sends it: groupId, manager.
 */
public class GroupFriendNotice implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String manager;

    public String getGroupId() {
        return groupId;
    }

    public String getManager() {
        return manager;
    }
}
