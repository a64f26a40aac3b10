/*
 * Holds one transfer for display as two int codes, transType and transTarget, and seven String
 * fields, with no logic. Every field has a setter, and all but transTarget also have a getter, so
 * transTarget can be written but not read through this class.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Trans red as the server sends it: transType, targetId, targetImg, targetName, transTarget, amount ....
 */
public class TransRed implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so a TransRed on which setTransType was never called reports 0 rather than null, and
     * callers cannot tell an unset type from a real 0.
     */
    private int transType;
    private String targetId;
    private String targetImg;
    private String targetName;
    private int transTarget;
    private String amount;
    private String comment;
    /**
     * Spelled tansDate, like getTansDate and setTansDate; the field and both accessors must keep
     * matching names.
     */
    private String tansDate;
    /**
     * Lower-case c here, with accessors getTranscode and setTranscode, and stored as text.
     */
    private String transcode;

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTransTarget(int transTarget) {
        this.transTarget = transTarget;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTansDate() {
        return tansDate;
    }

    public String getTranscode() {
        return transcode;
    }



    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public void setTansDate(String tansDate) {
        this.tansDate = tansDate;
    }
}
