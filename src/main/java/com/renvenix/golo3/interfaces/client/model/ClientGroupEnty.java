/*
 * Holds one client group as plain mutable fields (an id, a display name and the ClientEnty
 * members), each read and written by its own getter and setter with no checks of its own.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Client group enty as the server sends it: group_id, user_list, group_name.
 */
public class ClientGroupEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String group_id;
    /**
     * The getter and setter hand over this same list object, so a change made through one holder
     * is seen by every other holder.
     */
    private ArrayList<ClientEnty> user_list;
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public ArrayList<ClientEnty> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<ClientEnty> user_list) {
        this.user_list = user_list;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
