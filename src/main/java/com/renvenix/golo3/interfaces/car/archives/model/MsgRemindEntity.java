/*
 * One reminder setting that can nest: item_id identifies it and sublist holds child settings of
 * the same type, so the entries form a tree of any depth. Every field has a setter, so a caller
 * can change a status in place.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Msg remind entity as the server sends it.
 */
public class MsgRemindEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer, not an int, so an absent id stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer item_id;
    /**
     * A walk over the tree must stop on a null or empty sublist.
     */
    private List<MsgRemindEntity> sublist;

    public Integer getItem_id() {
        return item_id;
    }

    public List<MsgRemindEntity> getSublist() {
        return sublist;
    }

    /** 提醒项名称，status "1" 为已开启 */
    private String item_name;
    private String status;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setItem_id(Integer item_id) {
        this.item_id = item_id;
    }

    public void setSublist(List<MsgRemindEntity> sublist) {
        this.sublist = sublist;
    }
}
