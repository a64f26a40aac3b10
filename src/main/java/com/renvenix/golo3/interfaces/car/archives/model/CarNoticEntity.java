package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Car notic entity as the server sends it: itemName, itemId, fvalue.
 */
public class CarNoticEntity extends AlarmType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemName;
    private String itemId;
    private String fvalue;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }



    public String getItemName() {
        return itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getFvalue() {
        return fvalue;
    }
}
