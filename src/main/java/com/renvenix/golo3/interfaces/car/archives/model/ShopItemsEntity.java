/*
 * Read-only group of AlarmType items under one typeName. The list can also hold CarNoticEntity
 * objects, which override getId and getName.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Shop items entity as the server sends it.
 */
public class ShopItemsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AlarmType> items;
    private String typeName;

    public List<AlarmType> getItems() {
        return items;
    }

    public String getTypeName() {
        return typeName;
    }
}
