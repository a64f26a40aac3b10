package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * TODO
 */
public class SellerSverEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String created;
    private String title;
    private int type;
    private String content;
    private boolean img_id;

    public String getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean getImg_id() {
        return img_id;
    }
}
