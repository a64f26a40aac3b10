/*
 * Plain data holder for a shop's summary card. It holds counters for fans, clients, comments,
 * diagnoses, services and emergencies, plus login and registration times, two lists of string maps
 * and a QR code text. Every field has a paired getter and setter with no validation. Int counters
 * default to 0 and the other fields to null until set.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.util.ArrayList;
import java.util.Map;

/** 
 * <p>Description: 系统名片</p>
 */
public class ShopSystemCardEntity {

    /**
     * The shop id is text, unlike the int counters that follow.
     */
    private String shop_id;
    private int shop_fans;
    private int shop_clients;

    /**
     * The comment counters come in overall and _mth pairs. They are independent fields, and
     * nothing here keeps the _mth value at or below the total.
     */
    private int shop_comment_total;
    private int shop_comment_star;
    private int shop_comment_mth_total;
    private int shop_comment_mth_star;

    /**
     * Remote and local diagnosis counts use the same total and _mth layout.
     */
    private int shop_remote_diag;
    private int shop_remote_diag_mth;
    private int shop_local_diag;
    private int shop_local_diag_mth;

    /**
     * Services sold and services used are separate counters, and no relation between them is
     * enforced.
     */
    private int shop_service_saled;
    private int shop_service_used;

    /**
     * Emergency counts follow the same total and _mth pairing as the comment and diagnosis
     * counters.
     */
    private int shop_emergency_total;
    private int shop_emergency_mth;

    /**
     * Login and registration times are stored as text, not parsed dates.
     */
    private String shop_login_time;

    /**
     * Each list entry maps string keys to string values; this class fixes no particular keys.
     */
    private ArrayList<Map<String, String>> activityMaps;
    private String shop_reg_time;
    private ArrayList<Map<String, String>> groupMaps;
    /**
     * Kept as the text given to the setter; nothing here encodes or checks it.
     */
    private String shop_qrcode_content;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_fans() {
        return shop_fans;
    }

    public void setShop_fans(int shop_fans) {
        this.shop_fans = shop_fans;
    }

    public int getShop_clients() {
        return shop_clients;
    }

    public void setShop_clients(int shop_clients) {
        this.shop_clients = shop_clients;
    }

    public int getShop_comment_total() {
        return shop_comment_total;
    }

    public void setShop_comment_total(int shop_comment_total) {
        this.shop_comment_total = shop_comment_total;
    }

    public int getShop_comment_star() {
        return shop_comment_star;
    }

    public void setShop_comment_star(int shop_comment_star) {
        this.shop_comment_star = shop_comment_star;
    }

    public int getShop_comment_mth_total() {
        return shop_comment_mth_total;
    }

    public void setShop_comment_mth_total(int shop_comment_mth_total) {
        this.shop_comment_mth_total = shop_comment_mth_total;
    }

    public int getShop_comment_mth_star() {
        return shop_comment_mth_star;
    }

    public void setShop_comment_mth_star(int shop_comment_mth_star) {
        this.shop_comment_mth_star = shop_comment_mth_star;
    }

    public int getShop_remote_diag() {
        return shop_remote_diag;
    }

    public void setShop_remote_diag(int shop_remote_diag) {
        this.shop_remote_diag = shop_remote_diag;
    }

    public int getShop_remote_diag_mth() {
        return shop_remote_diag_mth;
    }

    public void setShop_remote_diag_mth(int shop_remote_diag_mth) {
        this.shop_remote_diag_mth = shop_remote_diag_mth;
    }

    public int getShop_local_diag() {
        return shop_local_diag;
    }

    public void setShop_local_diag(int shop_local_diag) {
        this.shop_local_diag = shop_local_diag;
    }

    public int getShop_local_diag_mth() {
        return shop_local_diag_mth;
    }

    public void setShop_local_diag_mth(int shop_local_diag_mth) {
        this.shop_local_diag_mth = shop_local_diag_mth;
    }

    public int getShop_service_saled() {
        return shop_service_saled;
    }

    public void setShop_service_saled(int shop_service_saled) {
        this.shop_service_saled = shop_service_saled;
    }

    public int getShop_service_used() {
        return shop_service_used;
    }

    public void setShop_service_used(int shop_service_used) {
        this.shop_service_used = shop_service_used;
    }

    public int getShop_emergency_total() {
        return shop_emergency_total;
    }

    public void setShop_emergency_total(int shop_emergency_total) {
        this.shop_emergency_total = shop_emergency_total;
    }

    public int getShop_emergency_mth() {
        return shop_emergency_mth;
    }

    public void setShop_emergency_mth(int shop_emergency_mth) {
        this.shop_emergency_mth = shop_emergency_mth;
    }

    public String getShop_login_time() {
        return shop_login_time;
    }

    public void setShop_login_time(String shop_login_time) {
        this.shop_login_time = shop_login_time;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity.
     */
    public ArrayList<Map<String, String>> getActivityMaps() {
        return activityMaps;
    }

    /**
     * Keeps the caller's list without copying, so later changes to that list are visible here.
     */
    public void setActivityMaps(ArrayList<Map<String, String>> activityMaps) {
        this.activityMaps = activityMaps;
    }

    public String getShop_reg_time() {
        return shop_reg_time;
    }

    public void setShop_reg_time(String shop_reg_time) {
        this.shop_reg_time = shop_reg_time;
    }

    /**
     * Returns the stored group list itself, in the same way as getActivityMaps.
     */
    public ArrayList<Map<String, String>> getGroupMaps() {
        return groupMaps;
    }

    /**
     * Keeps the caller's group list without copying.
     */
    public void setGroupMaps(ArrayList<Map<String, String>> groupMaps) {
        this.groupMaps = groupMaps;
    }

    public String getShop_qrcode_content() {
        return shop_qrcode_content;
    }

    public void setShop_qrcode_content(String shop_qrcode_content) {
        this.shop_qrcode_content = shop_qrcode_content;
    }

}
