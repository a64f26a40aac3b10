/*
 * Holds a name and its sortLetters, both readable and writable, plus code, reserveCode and
 * reserveDispayName, which have getters only. Nothing here derives sortLetters from name, so the
 * caller must set both.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Sort model as the server sends it: name, sortLetters.
 */
public class SortModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }



    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * These three have no setter, so a SortModel built only through its methods returns null from
     * each of their getters.
     */
    private String code;
    private String reserveCode;
    private String reserveDispayName;

    public String getCode() {
        return code;
    }

    public String getReserveCode() {
        return reserveCode;
    }

    public String getReserveDispayName() {
        return reserveDispayName;
    }
}
