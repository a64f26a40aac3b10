/*
 * Holds one data stream reading as text fields (id, name, value, unit, status and a colour flag),
 * each written by a setter and read back through a getter where one is present, with values stored
 * unchanged.
 */
package com.renvenix.golo3.interfaces.datastream.model;

import java.io.Serializable;

/**
 * Data stream entity as the server sends it: id, dataStreamName, dataStreamValue, unit, dataStreamStatue, isColorful.
 */
public class DataStreamEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String dataStreamName;
    /**
     * Kept as a String, so numeric readings arrive without conversion, and the unit travels
     * separately in unit.
     */
    private String dataStreamValue;
    private String unit;
    private String dataStreamStatue;
    /**
     * The flag is text, not a boolean, and nothing in this class interprets it.
     */
    private String isColorful;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDataStreamName(String dataStreamName) {
        this.dataStreamName = dataStreamName;
    }

    public String getDataStreamValue() {
        return dataStreamValue;
    }

    public void setDataStreamValue(String dataStreamValue) {
        this.dataStreamValue = dataStreamValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDataStreamStatue(String dataStreamStatue) {
        this.dataStreamStatue = dataStreamStatue;
    }

    public void setIsColorful(String isColorful) {
        this.isColorful = isColorful;
    }



    public String getDataStreamName() {
        return dataStreamName;
    }

    public String getDataStreamStatue() {
        return dataStreamStatue;
    }
}
