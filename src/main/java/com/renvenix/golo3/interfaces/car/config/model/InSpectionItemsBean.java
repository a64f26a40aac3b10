package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of exterior inspection items (id and name of the group) with its sub items; a sub
 * item is marked selected when the user ticks it.
 */
public class InSpectionItemsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<Item> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One inspection sub item.
     */
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        private String sub_id;
        private String sub_name;
        private boolean selected;

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
