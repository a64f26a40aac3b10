/*
 * Holds one GoloEye camera result: result code, message type, sender uid, device serial number,
 * item id, time, file url, text, and a Long id. It is either built empty and filled through the
 * setters, or built at once from pushed values by the eight-argument constructor. Being
 * Serializable, it can be passed or stored whole.
 */
package com.renvenix.golo3.interfaces.car.goloeye.model;

import java.io.Serializable;

/**
 * Goloeye entity as the server sends it: id, code, type, uid, serial_no, item_id ....
 */
public class GoloeyeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null: neither constructor sets it, so it stays null until setId is
     * called.
     */
    private Long id;
    private String code;
    private String type;
    private String uid;
    private String serial_no;
    private String item_id;
    private String time;
    private String url;
    private String content;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public GoloeyeEntity() {
    }

    /**
     * A camera result as pushed: result code, message type, sender, device serial number, item
     * id, time, file address and text.
     */
    public GoloeyeEntity(String code, String type, String uid, String serial_no, String item_id, String time,
            String url, String content) {
        // Copies the eight values as given, with no checks; null arguments stay null and id is
        // left unset.
        this.code = code;
        this.type = type;
        this.uid = uid;
        this.serial_no = serial_no;
        this.item_id = item_id;
        this.time = time;
        this.url = url;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
