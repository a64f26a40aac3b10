package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * Goods detail info as the server sends it: status, goods, mailFlag, colorMap, descHtml, paramHtml ....
 */
public class GoodsDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private Goods goods;
    private String mailFlag;
    private SparseArray colorMap;
    private String descHtml;
    private String paramHtml;
    private String rejectReason;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Goods getGoods() {
        return goods;
    }

    public String getMailFlag() {
        return mailFlag;
    }

    public SparseArray getColorMap() {
        return colorMap;
    }

    public String getDescHtml() {
        return descHtml;
    }

    public String getParamHtml() {
        return paramHtml;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
