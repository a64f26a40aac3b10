/*
 * Describes one abnormal data stream: its text description, a suggestion and the measured series.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.util.Map;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * Exception stream detail as the server sends it: desc, suggest, datas.
 */
public class ExceptionStreamDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    private String suggest;
    /**
     * Each list entry maps names to Double values; when the reply lacks this key, the list is
     * null.
     */
    private ArrayList<Map<String,Double>> datas;

    public String getDesc() {
        return desc;
    }

    public String getSuggest() {
        return suggest;
    }

    public ArrayList<Map<String,Double>> getDatas() {
        return datas;
    }
}
