/*
 * Holds a connector's version record as the server reports it: registration time, the current
 * version number, and the old and new version numbers with their update times. Nothing in this
 * class assigns the fields, so each getter returns null until the object is filled from outside.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * Connector version as the server sends it: regTime, currentVersionNo, oldVersionNo, oldUpdateTime, newVersionNo, newUpdateTime.
 */
public class ConnectorVersion implements Serializable {

    /**
     * Fixed stream id, so serialized copies still read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String regTime;
    private String currentVersionNo;
    private String oldVersionNo;
    private String oldUpdateTime;
    private String newVersionNo;
    private String newUpdateTime;

    public String getRegTime() {
        return regTime;
    }

    public String getCurrentVersionNo() {
        return currentVersionNo;
    }

    public String getOldVersionNo() {
        return oldVersionNo;
    }

    public String getOldUpdateTime() {
        return oldUpdateTime;
    }

    public String getNewVersionNo() {
        return newVersionNo;
    }

    public String getNewUpdateTime() {
        return newUpdateTime;
    }
}
