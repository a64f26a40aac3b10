/*
 * Holds a user's picture addresses. thumb_url and face_url can be set and read, while thumb_id has
 * only a getter, so it returns null for an object built only through these methods.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * User face as the server sends it: thumb_url, face_url.
 */
public class UserFace implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thumb_url;
    private String face_url;

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    private String thumb_id;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public String getThumb_id() {
        return thumb_id;
    }
}
