/*
 * Serializable rank record: gid, no and support_count can be read, isSupport and support_count can
 * be set, and no field is checked or converted.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group rank entity as the server sends it: gid, no, isSupport, support_count.
 */
public class GroupRankEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gid;
    private String no;
    /**
     * Starts false; only a setter exists for it, so the class never reads it back.
     */
    private boolean isSupport;
    /**
     * A String, so any count arrives and is stored as text.
     */
    private String support_count;

    public String getGid() {
        return gid;
    }

    public String getNo() {
        return no;
    }

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public String getSupport_count() {
        return support_count;
    }



    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }
}
