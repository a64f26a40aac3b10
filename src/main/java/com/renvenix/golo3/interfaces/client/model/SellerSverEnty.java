/*
 * Holds one item with a creation time, title, numeric type, text content and image id, each kept
 * through a plain getter and setter pair with no validation or conversion.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Seller sver enty as the server sends it: created, title, type, content, img_id.
 */
public class SellerSverEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String created;
    private String title;
    /**
     * Being an int, type reads as 0 until it is set, while the String fields read as null.
     */
    private int type;
    private String content;
    private String img_id;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
