package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group member as the server sends it: roomId.
 */
public class GroupMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
