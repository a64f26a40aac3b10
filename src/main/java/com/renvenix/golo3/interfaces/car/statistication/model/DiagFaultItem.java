/*
 * Holds one diagnostic fault entry with its code, name, detail, time and occurrence count, and can
 * go through Java serialization as a whole object.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Diag fault item as the server sends it: codeName, codeDetail, codeTime, count, code, name.
 */
public class DiagFaultItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codeName;
    private String codeDetail;
    private String codeTime;
    /**
     * count is the only numeric field; the rest are strings as received.
     */
    private int count;
    private String code;
    private String name;

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeDetail() {
        return codeDetail;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public String getCodeTime() {
        return codeTime;
    }

    /**
     * count, code and name can be set, but none of them has a getter here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
