/*
 * A named item with three icon values and a state string, with accessors only.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Detail item as the server sends it: name, closeIcon, openIcon, noSupIcon, state.
 */
public class DetailItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The three icons are plain ints. Nothing in this class picks one of them from state; that
     * choice happens outside.
     */
    private int closeIcon;
    private int openIcon;
    private int noSupIcon;
    /**
     * Free text; no value is checked or mapped to an icon here.
     */
    private String state;

    public void setName(String name) {
        this.name = name;
    }

    public void setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void setOpenIcon(int openIcon) {
        this.openIcon = openIcon;
    }

    public void setNoSupIcon(int noSupIcon) {
        this.noSupIcon = noSupIcon;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public int getOpenIcon() {
        return openIcon;
    }

    public int getNoSupIcon() {
        return noSupIcon;
    }

    public String getState() {
        return state;
    }
}
