package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * TODO
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isShow;
    private String strKey;
    private String name;
    private String dataType;
    private String busiType;
    private String typeKey;
    private int cityType;
    private String version;
    private int id;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public String getBusiType() {
        return busiType;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public String getVersion() {
        return version;
    }

    public void setId(int id) {
        this.id = id;
    }
}
