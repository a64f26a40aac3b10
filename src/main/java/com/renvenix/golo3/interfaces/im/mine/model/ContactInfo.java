/*
 * Holds a user's contact handles and binding states as nine independent String fields, each with a
 * plain getter and setter. Nothing ties a state field to the handle it goes with, so keeping them
 * consistent is up to whoever sets them.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Contact info as the server sends it: qq, weibo, twitter, email, emailBindState, mobileBindState ....
 */
public class ContactInfo implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized ContactInfo objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String qq;
    private String weibo;
    private String twitter;
    private String email;
    /**
     * The bind states and bindStatus are Strings, not booleans, so callers must compare the exact
     * text received. An unset state stays null.
     */
    private String emailBindState;
    private String mobileBindState;
    private String mobile;
    private String facebook;
    private String bindStatus;

    public String getQq() {
        return qq;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailBindState() {
        return emailBindState;
    }

    public String getMobileBindState() {
        return mobileBindState;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBindState(String emailBindState) {
        this.emailBindState = emailBindState;
    }

    public void setMobileBindState(String mobileBindState) {
        this.mobileBindState = mobileBindState;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
