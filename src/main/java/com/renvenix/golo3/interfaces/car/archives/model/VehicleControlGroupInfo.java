/*
 * Groups feature entries with a name, goods id, purchase state, flag, mark and unit price, all
 * public fields that the setters simply assign.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.ArrayList;

public class VehicleControlGroupInfo {

    public String group_name;
    public String goods_id;
    public int group_id;

    public int is_buy;
    public int flag;
    public String mark;
    public float price;// 单价
    public ArrayList<VehicleControlBaseInfo> items;

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setMark(String mark) {
        this.mark = mark;
    }
    public void setItems(
            ArrayList<VehicleControlBaseInfo> items) {
        // Stores the caller's list itself, so later changes to that list show through items.
        this.items = items;
    }



}
