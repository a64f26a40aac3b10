/*
 * Serializable holder for road-rescue settings: a list of setting items, an on/off switch kept as
 * a string, and a boolean recording whether that switch has been queried yet.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * 路救设置
 */

public class EmergencySettingBean implements Serializable {
    /**
     * Stays null until setSettingList is called; the getter returns this same list object, so
     * changes made through it change the bean.
     */
    private List<EmergencySettingItem> settingList;
    private String is_accapt;//0：关闭  1:开启
    private boolean is_empty;//true :没出查询过是否开启路救开关  false：已经查询过是否开启了路救开关

    public List<EmergencySettingItem> getSettingList() {
        return settingList;
    }

    public void setSettingList(List<EmergencySettingItem> settingList) {
        this.settingList = settingList;
    }

    public void setIs_accapt(String is_accapt) {
        this.is_accapt = is_accapt;
    }

    public String getIs_accapt() {
        return is_accapt;
    }

    public boolean is_empty() {
        return is_empty;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }
}
