/*
 * Serializable bean for one interaction page, split into a raw header byte array, an integer page
 * type and a raw data byte array.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 诊断引擎的一个交互页：页头（前 6 字节，第 6 字节为页类型）和页数据
 */
public class PageInteractiveData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both arrays default to empty rather than null until a setter runs; setters store the
     * caller's array reference as given.
     */
    private byte[] head = new byte[0];
    private int packageType;
    private byte[] data = new byte[0];

    public byte[] getHead() {
        return head;
    }

    public void setHead(byte[] head) {
        this.head = head;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
