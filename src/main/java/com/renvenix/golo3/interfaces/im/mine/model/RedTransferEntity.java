/*
 * Holds one transfer record as fifteen String fields with no logic of its own. Only amount and
 * comment have both a getter and a setter. transcode, transDate, targetName and transCode can only
 * be read, and the rest can only be written, so a value set through a setter here cannot be read
 * back through this class's methods.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red transfer entity as the server sends it: target, amount, tradeTitle, created, tradeNo, comment ....
 */
public class RedTransferEntity implements Serializable {

    /**
     * Fixed at 1 so that Java serialization accepts stored instances after compatible field
     * changes; changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String target;
    private String amount;
    private String tradeTitle;
    private String created;
    private String tradeNo;
    private String comment;
    private String name;
    private String img;
    private String nickName;
    private String sex;
    private String carLogoUrl;
    private String transcode;
    private String transDate;
    private String targetName;
    /**
     * Separate from transcode above: the two names differ only in the case of the C, and each
     * getter returns its own field.
     */
    private String transCode;

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The amount is kept as text rather than a number, so any arithmetic needs parsing by the
     * caller, which fails on empty or non-numeric text.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public String getTranscode() {
        return transcode;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTransCode() {
        return transCode;
    }
}
