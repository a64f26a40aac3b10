package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ContactInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean qq;
    private boolean weibo;
    private boolean twitter;
    private boolean email;
    private boolean emailBindState;
    private boolean mobileBindState;
    private boolean mobile;
    private boolean facebook;
    private boolean bindStatus;

    public boolean getQq() {
        return qq;
    }

    public boolean getWeibo() {
        return weibo;
    }

    public boolean getTwitter() {
        return twitter;
    }

    public boolean getEmail() {
        return email;
    }

    public boolean getEmailBindState() {
        return emailBindState;
    }

    public boolean getMobileBindState() {
        return mobileBindState;
    }

    public boolean getMobile() {
        return mobile;
    }

    public boolean getFacebook() {
        return facebook;
    }

    public boolean getBindStatus() {
        return bindStatus;
    }
}
