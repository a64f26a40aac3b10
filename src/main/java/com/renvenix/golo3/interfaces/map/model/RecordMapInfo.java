/*
 * Plain bean for one entry of record map data, filled through its setters and read through its
 * getters with no checks or conversion; value stays text and color stays an int exactly as given.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Record map info as the server sends it: type, name, unit, isUnitOnlyLine, value, color ....
 */
public class RecordMapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String name;
    private String unit;
    /**
     * The two flags keep the Is in their setter names (setIsUnitOnlyLine, setIsEnableClick) but
     * not in their readers, so anything that maps properties by accessor name sees both spellings.
     */
    private boolean isUnitOnlyLine;
    private String value;
    private int color;
    private boolean isEnableClick;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setIsUnitOnlyLine(boolean isUnitOnlyLine) {
        this.isUnitOnlyLine = isUnitOnlyLine;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIsEnableClick(boolean isEnableClick) {
        this.isEnableClick = isEnableClick;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isUnitOnlyLine() {
        return isUnitOnlyLine;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnableClick() {
        return isEnableClick;
    }
}
