/*
 * Holds one sharing setting: sharer_id, share_item and share_fence, all strings with getters and
 * setters.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Share data as the server sends it: sharer_id, share_item, share_fence.
 */
public class ShareData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three are strings, so comparisons need equals, not ==, and an unset value is null.
     */
    private String sharer_id;
    private String share_item;
    private String share_fence;

    public String getSharer_id() {
        return sharer_id;
    }

    public void setSharer_id(String sharer_id) {
        this.sharer_id = sharer_id;
    }

    public String getShare_item() {
        return share_item;
    }

    public void setShare_item(String share_item) {
        this.share_item = share_item;
    }

    public String getShare_fence() {
        return share_fence;
    }

    public void setShare_fence(String share_fence) {
        this.share_fence = share_fence;
    }
}
