package com.renvenix.golo3.interfaces.search.model;

import java.io.Serializable;

/**
 * Car plant search result as the server sends it.
 */
public class CarPlantSearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String id;
    public String type;


}
