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

    /** the alarm screens select, show and send an item by its id and name: the server's item_id and remark */
    @Override
    public int getId() {
        return itemId == null ? super.getId() : Integer.parseInt(itemId);
    }

    @Override
    public String getName() {
        return itemName == null ? super.getName() : itemName;
    }

    public String getFvalue() {
        return fvalue;
    }
}
