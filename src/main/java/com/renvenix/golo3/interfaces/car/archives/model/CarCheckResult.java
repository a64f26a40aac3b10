package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Car check result as the server sends it: state, score, mineCarId.
 */
public class CarCheckResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;
    private String score;
    private String mineCarId;

    public String getState() {
        return state;
    }

    public String getScore() {
        return score;
    }

    public String getMineCarId() {
        return mineCarId;
    }
}
