/*
 * Groups fans under one id and name and keeps the members as an ArrayList of FansEnty; every
 * accessor stores or returns its field directly, with no checks, defaults or copying.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fans group enty as the server sends it: group_name, group_id.
 */
public class FansGroupEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String group_name;
    private String group_id;
    /**
     * Stays null until setUser_list is called, and the list passed in is the very one returned
     * later.
     */
    private ArrayList<FansEnty> user_list;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_id() {
        return group_id;
    }



    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /** The fans in the group. */
    public ArrayList<FansEnty> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<FansEnty> user_list) {
        this.user_list = user_list;
    }
}
