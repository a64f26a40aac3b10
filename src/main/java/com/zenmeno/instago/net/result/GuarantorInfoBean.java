/*
 * Holds four strings about a guarantor: a phone number plus drive, quality and level values. The
 * only constructor sets all four at once, so there is no empty instance to fill field by field.
 */
package com.zenmeno.instago.net.result;

public class GuarantorInfoBean {
    private String guaranteeMobile;//担保人电话号码
    private String drive;
    private String quality;
    /**
     * Stored as a String here, while MapDataGuaranteeBindListBean.GuaranteeBindListBean keeps a
     * field of the same name as an int, so moving a value between them needs a conversion.
     */
    private String gruanteeLevel;

    public GuarantorInfoBean(String guaranteeMobile, String drive, String quality, String gruanteeLevel) {
        this.guaranteeMobile = guaranteeMobile;
        this.drive = drive;
        this.quality = quality;
        this.gruanteeLevel = gruanteeLevel;
    }

    public String getGuaranteeMobile() {
        return guaranteeMobile;
    }

    public void setGuaranteeMobile(String guaranteeMobile) {
        this.guaranteeMobile = guaranteeMobile;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getGruanteeLevel() {
        return gruanteeLevel;
    }

    public void setGruanteeLevel(String gruanteeLevel) {
        this.gruanteeLevel = gruanteeLevel;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and looks the same as
     * the four-letter text null.
     */
    @Override
    public String toString() {
        return "GuarantorInfoBean{" +
                "guaranteeMobile='" + guaranteeMobile + '\'' +
                ", drive='" + drive + '\'' +
                ", quality='" + quality + '\'' +
                ", gruanteeLevel='" + gruanteeLevel + '\'' +
                '}';
    }
}
