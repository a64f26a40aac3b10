package com.renvenix.golo3.interfaces.datastream.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Data stream series as the server sends it: values, id, name, unit, timeLabels.
 */
public class DataStreamSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> values;
    private String id;
    private String name;
    private String unit;
    private ArrayList<String> timeLabels;

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    /** The x labels of the values; a series read value by value (no times sent) numbers them 1, 2, ... */
    public ArrayList<String> getTimeLabels() {
        if (timeLabels == null && values != null) {
            ArrayList<String> numbers = new ArrayList<String>();
            for (int i = 1; i <= values.size(); i++) {
                numbers.add(String.valueOf(i));
            }
            return numbers;
        }
        return timeLabels;
    }



    public void setId(String id) {
        this.id = id;
    }

    private String statue;

    public void setName(String name) {
        this.name = name;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }
}
