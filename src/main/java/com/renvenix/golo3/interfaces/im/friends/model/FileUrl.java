package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Where an uploaded file ended up: its address (imgurl) and, for pictures, its thumbnail.
 */
public class FileUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imgurl;
    public String thumburl;

    public FileUrl() {
    }

    public FileUrl(String imgurl, String thumburl) {
        this.imgurl = imgurl;
        this.thumburl = thumburl;
    }
}
