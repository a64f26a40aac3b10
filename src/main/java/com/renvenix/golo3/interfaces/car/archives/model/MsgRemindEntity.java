package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Msg remind entity as the server sends it.
 */
public class MsgRemindEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_id;
    private List<Object> sublist;

    public String getItem_id() {
        return item_id;
    }

    public List<Object> getSublist() {
        return sublist;
    }
}
