package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Category as the server sends it: isShow, strKey, name, dataType, busiType, typeKey ....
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
    private int parentId;
    private int level;
    private int flag;

    public Category() {
    }

    /**
     * @param strKey   the category key sent back to the server
     * @param name     display name
     * @param parentId id of the parent category
     * @param level    depth in the category tree
     * @param flag     the business list the category belongs to
     * @param isShow   1 when the category is shown
     */
    public Category(String strKey, String name, int parentId, int level, int flag, int isShow) {
        this.strKey = strKey;
        this.name = name;
        this.parentId = parentId;
        this.level = level;
        this.flag = flag;
        this.isShow = isShow;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getLevel() {
        return level;
    }

    public int getFlag() {
        return flag;
    }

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
