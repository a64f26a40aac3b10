package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ConnectorVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regTime;
    private String currentVersionNo;
    private String oldVersionNo;
    private String oldUpdateTime;
    private boolean newVersionNo;
    private boolean newUpdateTime;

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

    public boolean getNewVersionNo() {
        return newVersionNo;
    }

    public boolean getNewUpdateTime() {
        return newUpdateTime;
    }
}
