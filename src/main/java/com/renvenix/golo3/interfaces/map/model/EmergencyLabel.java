/*
 * Describes one selectable emergency label with an id, help name, price, info text, picture, name,
 * sub type, tags and two int fields for selection and check state. Most fields have both a getter
 * and a setter. key has only a setter. label, serviceName and imageUrl have only getters, so no
 * code in this class ever assigns those three.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency label as the server sends it: id, helpName, price, info, pic, name ....
 */
public class EmergencyLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String helpName;
    /**
     * Price is text, so comparing or summing prices needs parsing by the caller.
     */
    private String price;
    private String info;
    private String pic;
    private String name;
    private String subType;
    /**
     * selected and checkState are ints that start at 0; no particular values are defined or
     * checked here.
     */
    private int selected;
    private int checkState;
    private String confTag;
    private String tagName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHelpName() {
        return helpName;
    }

    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getSelected() {
        return selected;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getConfTag() {
        return confTag;
    }

    public void setConfTag(String confTag) {
        this.confTag = confTag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Written only through setKey, which sits with the fields declared after the other accessors.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * No setter or constructor in this class assigns label, serviceName or imageUrl.
     */
    private String label;
    private String serviceName;
    private String imageUrl;

    public String getLabel() {
        return label;
    }

    /**
     * Stores any int, with no range check.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
