/*
 * Bottom level of the repair history: one maintenance record with its id, item text, item ids,
 * price, mileage readings, description, remark and image addresses. Every value is held as a
 * String with no parsing or checks. Numeric fields may therefore be null, empty or non-numeric,
 * and callers must parse them themselves.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance repair query info as the server sends it: id, items, price, mileage, current_mileage, maintenance_desc ....
 */
public class MaintenanceRepairQueryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * items and itemids are separate strings and nothing here keeps them in step, so setting one
     * leaves the other unchanged.
     */
    private String items;
    private String price;
    private String mileage;
    private String current_mileage;
    private String maintenance_desc;
    private String remark;
    private String itemids;
    /**
     * All image addresses sit in one string; this class does not split it into separate addresses.
     */
    private String img_urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCurrent_mileage() {
        return current_mileage;
    }

    public void setCurrent_mileage(String current_mileage) {
        this.current_mileage = current_mileage;
    }

    public void setMaintenance_desc(String maintenance_desc) {
        this.maintenance_desc = maintenance_desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getItemids() {
        return itemids;
    }

    public void setItemids(String itemids) {
        this.itemids = itemids;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }
}
