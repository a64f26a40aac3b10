/*
 * Holds one goods detail: status text, a nested Goods, HTML strings, a reject reason and a color
 * map. The map is a transient SparseArray, which is not Serializable, so writeObject and
 * readObject carry it by hand after the default fields. The two methods must write and read in the
 * same order.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Goods detail info as the server sends it: status, goods, mailFlag, colorMap, descHtml, paramHtml ....
 */
public class GoodsDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private Goods goods;
    private String mailFlag;
    private transient SparseArray colorMap;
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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // -1 marks a null map, so readObject can tell it from an empty one (size 0). For example,
        // keys 3 and 7 go out as 2, 3, value, 7, value.
        int size = colorMap == null ? -1 : colorMap.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(colorMap.keyAt(i));
            out.writeObject(colorMap.valueAt(i));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        if (size >= 0) {
            colorMap = new SparseArray(size);
            for (int i = 0; i < size; i++) {
                int key = in.readInt();
                // Keys come back in the ascending order keyAt gave, so append always adds at the
                // end. Each value must have been Serializable on write, or writeObject throws
                // NotSerializableException.
                colorMap.append(key, in.readObject());
            }
        }
    }
}
