package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Seller sver enty as the server sends it: created, title, type, content, img_id.
 */
public class SellerSverEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String created;
    private String title;
    private int type;
    private String content;
    private String img_id;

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

    public String getImg_id() {
        return img_id;
    }
}
