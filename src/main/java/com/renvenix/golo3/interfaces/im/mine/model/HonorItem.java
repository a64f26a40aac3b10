package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Honor item as the server sends it: the honor's name and the time it was won.
 */
public class HonorItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
