/*
 * One maintenance message with its sender's avatar, sex, name and id, a type, text content, an
 * optional Quotation, a seller name and a time, all exposed through getters only;
 * MaintenanceShareItem inherits these fields unchanged.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance message as the server sends it: avatarUrl, sex, userName, type, quotation, content ....
 */
public class MaintenanceMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avatarUrl;
    private String sex;
    private String userName;
    private String type;
    /**
     * Unlike the other fields this is a nested Quotation object; like them it is null until
     * filled, so callers of getQuotation must check it before reading any fee.
     */
    private Quotation quotation;
    private String content;
    private String userId;
    private String sellerName;
    private String time;
    private String maintenanceContent;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }

    public Quotation getQuotation() {
        return quotation;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getTime() {
        return time;
    }

    public String getMaintenanceContent() {
        return maintenanceContent;
    }
}
