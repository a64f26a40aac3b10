/*
 * Holds one insurance item, with name, tip, id and price as Strings, and a list of child items of
 * the same type, forming a tree of any depth. Every field has both a getter and a setter.
 */
package com.renvenix.golo3.interfaces.insurance.model;

import java.util.List;
import java.io.Serializable;

/**
 * Insurance item as the server sends it: name, children, tip, id, price.
 */
public class InsuranceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Stays null until set, so code walking the tree must check for null before iterating, and a
     * list that contains an ancestor would make a recursive walk never end.
     */
    private List<InsuranceItem> children;
    private String tip;
    private String id;
    private String price;

    public String getName() {
        return name;
    }

    public List<InsuranceItem> getChildren() {
        return children;
    }

    public String getTip() {
        return tip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<InsuranceItem> children) {
        this.children = children;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
