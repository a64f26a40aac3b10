/*
 * Serializable bean holding an item count and a byte-array mask for a selectable data stream page.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 可选数据流页的回传信息：项数和选择掩码
 */
public class SptExDataStreamIdItem34 implements Serializable {
    private static final long serialVersionUID = 1L;
    private int dataStreamItemCount;
    /**
     * The mask starts as an empty array, not null; its length is not tied to dataStreamItemCount
     * here.
     */
    private byte[] choseMaskBufferList = new byte[0];

    public int getDataStreamItemCount() {
        return dataStreamItemCount;
    }

    public void setDataStreamItemCount(int dataStreamItemCount) {
        this.dataStreamItemCount = dataStreamItemCount;
    }

    public byte[] getChoseMaskBufferList() {
        return choseMaskBufferList;
    }

    public void setChoseMaskBufferList(byte[] choseMaskBufferList) {
        this.choseMaskBufferList = choseMaskBufferList;
    }

}
