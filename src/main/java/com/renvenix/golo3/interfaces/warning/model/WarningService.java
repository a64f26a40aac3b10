package com.renvenix.golo3.interfaces.warning.model;

import java.io.Serializable;

/**
 * TODO
 */
public class WarningService implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean addr;
    private boolean dis;
    private String alert_id;
    private String face;
    private String car_logo;
    private boolean name;
    private boolean car_info;
    private String type_name;
    private String type;
    private boolean content;
    private boolean sex;
    private boolean created;

    public boolean getAddr() {
        return addr;
    }

    public boolean getDis() {
        return dis;
    }

    public String getAlert_id() {
        return alert_id;
    }

    public String getFace() {
        return face;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public boolean getName() {
        return name;
    }

    public boolean getCar_info() {
        return car_info;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType() {
        return type;
    }

    public boolean getContent() {
        return content;
    }

    public boolean getSex() {
        return sex;
    }

    public boolean getCreated() {
        return created;
    }
}
