/*
 * Holds one emergency order's text values: address, two times kept as strings, a label, an image,
 * and three further strings written through setters (voices, imgs, reportName). Each accessor
 * reads or writes one field with no check, so null and empty strings are kept as given.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Emergency order as the server sends it: address, createdTime, serviceTime, label, img.
 */
public class EmergencyOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Both times are kept as the text received, with no parsing or time zone applied, so ordering
     * or comparing them needs parsing first.
     */
    private String createdTime;
    private String serviceTime;
    private String label;
    private String img;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }



    public void setLabel(String label) {
        this.label = label;
    }



    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    private String voices;
    private String imgs;
    private String reportName;

    public void setImg(String img) {
        this.img = img;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
