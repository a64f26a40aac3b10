/*
 * A plain serializable data holder: every field is a String with a getter and setter, so
 * fastjson's list parsing in the callbacks can fill it by property name.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Statistic report as the server sends it.
 */
public class StatisticReport implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 故障码、名称、解读内容，以及解读的技师（名字、头像） */
    private String fault_code;
    /**
     * title, content, user_name and face_url are filled from reply keys of the same names when
     * parsed by property.
     */
    private String title;
    private String content;
    private String user_name;
    private String face_url;

    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
