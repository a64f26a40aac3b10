package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Msg remind entity as the server sends it.
 */
public class MsgRemindEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer item_id;
    private List<MsgRemindEntity> sublist;

    public Integer getItem_id() {
        return item_id;
    }

    public List<MsgRemindEntity> getSublist() {
        return sublist;
    }
}
