package com.renvenix.golo3.interfaces.car.statistication.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class ReportCountFaultCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String count;
    private List<Object> sublist;

    public String getCount() {
        return count;
    }

    public List<Object> getSublist() {
        return sublist;
    }
}
