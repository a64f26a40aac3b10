/*
 * Holds the fields common to a shop record: a numeric id, the shop_id text and name, roles, zone,
 * face version, attribute, signature, image URLs, address, star level and phone, each with a plain
 * getter and setter. UnfamiliarShopEntity in the same package extends it, so fields added here
 * appear there too and change its serialized form.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * Base shop entity as the server sends it: id, shop_id, shop_name, shop_roles, reg_zone, face_ver ....
 */
public class BaseShopEntity implements Serializable {

    /**
     * Subclasses declare their own serialVersionUID, but this value still governs the superclass
     * part of the stream, so changing it also breaks loading of stored subclass objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id is a boxed Long kept apart from the text shop_id; it is null until set, so unboxing it
     * into a long throws NullPointerException.
     */
    private Long id;
    private String shop_id;
    private String shop_name;
    private String shop_roles;
    private String reg_zone;
    private String face_ver;
    private String attribute;
    private String shop_signature;
    private String shop_thumb_url;
    private String shop_face_url;
    private String shop_address;
    /**
     * Star level is text; a value like "4.5" must be parsed before comparing, since as strings
     * "10" sorts before "9".
     */
    private String shop_star_level;
    private String shop_phone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_roles() {
        return shop_roles;
    }

    public void setShop_roles(String shop_roles) {
        this.shop_roles = shop_roles;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getShop_signature() {
        return shop_signature;
    }

    public void setShop_signature(String shop_signature) {
        this.shop_signature = shop_signature;
    }

    public String getShop_thumb_url() {
        return shop_thumb_url;
    }

    public void setShop_thumb_url(String shop_thumb_url) {
        this.shop_thumb_url = shop_thumb_url;
    }

    public String getShop_face_url() {
        return shop_face_url;
    }

    public void setShop_face_url(String shop_face_url) {
        this.shop_face_url = shop_face_url;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_star_level() {
        return shop_star_level;
    }

    public void setShop_star_level(String shop_star_level) {
        this.shop_star_level = shop_star_level;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }
}
