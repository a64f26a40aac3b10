/*
 * Wraps a single int, defaulting to 0, so it can travel wherever a Serializable is required.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 数据流选择的序号
 */
public class IntData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
