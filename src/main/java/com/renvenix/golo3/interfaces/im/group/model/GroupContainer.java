/*
 * Wraps one list of GroupEntity; the getter hands back the very list the setter stored, so changes
 * through either side show in the other, and it is null until set.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import com.renvenix.golo3.business.im.message.model.GroupEntity;

import java.util.List;
import java.io.Serializable;

/**
 * Group container as the server sends it: groupList.
 */
public class GroupContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GroupEntity> groupList;

    public List<GroupEntity> getGroupList() {
        return groupList;
    }



    public void setGroupList(List<GroupEntity> groupList) {
        this.groupList = groupList;
    }
}
