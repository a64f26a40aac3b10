/*
 * Holds four separate lists of Category objects, one per group, each with a getter and a setter.
 * Nothing links or checks the lists, and the accessors pass the list objects themselves rather
 * than copies, so any list may be null or shared with the caller.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Busi category as the server sends it: parent, items, distance, goloMall.
 */
public class BusiCategory implements Serializable {

    /**
     * Fixed at 1L, so forms serialized earlier stay readable after fields are added; the lists
     * serialize only because Category is Serializable.
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<Category> parent;
    private ArrayList<Category> items;
    private ArrayList<Category> distance;
    private ArrayList<Category> goloMall;

    public ArrayList<Category> getParent() {
        return parent;
    }

    public void setParent(ArrayList<Category> parent) {
        this.parent = parent;
    }

    public ArrayList<Category> getItems() {
        return items;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }

    public ArrayList<Category> getDistance() {
        return distance;
    }

    public void setDistance(ArrayList<Category> distance) {
        this.distance = distance;
    }

    public ArrayList<Category> getGoloMall() {
        return goloMall;
    }

    public void setGoloMall(ArrayList<Category> goloMall) {
        this.goloMall = goloMall;
    }
}
