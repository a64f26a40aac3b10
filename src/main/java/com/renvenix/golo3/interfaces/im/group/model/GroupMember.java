package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group member as the server sends it: roomId (the group's chat room, its group id), and for the
 * group square the group's name, head, description and member count.
 */
public class GroupMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomId;
    private String group_name;
    private String group_url;
    private String des;
    private String number;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_url() {
        return group_url;
    }

    public void setGroup_url(String group_url) {
        this.group_url = group_url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
