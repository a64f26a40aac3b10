package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class GetRemindFriendsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> listdefine;

    public List<Object> getListdefine() {
        return listdefine;
    }
}
