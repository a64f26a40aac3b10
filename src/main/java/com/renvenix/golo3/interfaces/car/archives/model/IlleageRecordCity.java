package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Illeage record city as the server sends it.
 */
public class IlleageRecordCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> citylist;
    private String province;

    public List<Object> getCitylist() {
        return citylist;
    }

    public String getProvince() {
        return province;
    }
}
