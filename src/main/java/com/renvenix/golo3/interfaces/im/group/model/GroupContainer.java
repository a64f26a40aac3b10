package com.renvenix.golo3.interfaces.im.group.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class GroupContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> groupList;

    public List<Object> getGroupList() {
        return groupList;
    }
}
