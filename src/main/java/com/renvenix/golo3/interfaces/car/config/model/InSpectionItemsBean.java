package com.renvenix.golo3.interfaces.car.config.model;

import com.renvenix.golo3.interfaces.car.config.model.InSpectionItemsBean.Item;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class InSpectionItemsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<Item> items;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Item> getItems() {
        return items;
    }
}
