package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The technicians of a seller that a client can be assigned to (one page).
 */
public class TechInSellerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<TechEnty> techList;

    public ArrayList<TechEnty> getTechList() {
        return techList;
    }

    public void setTechList(ArrayList<TechEnty> techList) {
        this.techList = techList;
    }
}
