/*
 * Holds one ranking entry: serial number, user id, rank, support flag and count, master flag,
 * nickname, thumbnail, car picture, hongbaoId, status, data and car number. Most fields have only
 * getters. Only isSupport, support_count, nick_name and thumb have setters.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Rank info as the server sends it: sn, user_id, rank, isSupport, support_count, is_master ....
 */
public class RankInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sn;
    private String user_id;
    /**
     * The rank is text, so sorting entries by rank needs parsing or a string order.
     */
    private String rank;
    /**
     * A boolean, while is_master is text, so the two flags are tested in different ways.
     */
    private boolean isSupport;
    /**
     * Kept as text; any arithmetic on the count means parsing it and writing the new text back
     * with setSupport_count.
     */
    private String support_count;
    private String is_master;
    private String nick_name;
    private String thumb;
    private String car_pic;
    private String hongbaoId;
    /**
     * An int that defaults to 0; no particular values are checked here.
     */
    private int status;
    private String data;
    private String carNum;

    public String getSn() {
        return sn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRank() {
        return rank;
    }

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public String getSupport_count() {
        return support_count;
    }

    public String getIs_master() {
        return is_master;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public String getHongbaoId() {
        return hongbaoId;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getCarNum() {
        return carNum;
    }



    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }



    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
