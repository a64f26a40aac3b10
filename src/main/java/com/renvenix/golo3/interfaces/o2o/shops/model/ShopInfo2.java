/*
 * Holds one record with an id, nickname, face image URL, car plate, content text and a diagTime
 * number, each behind a plain getter and setter.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * Shop info2 as the server sends it: one local diagnosis record of a shop or technician (customer, car, time, what was done).
 */
public class ShopInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is text here, unlike the Long id of BaseShopEntity.
     */
    private String id;
    private String nickName;
    private String faceUrl;
    private String carPlate;
    private String content;
    /**
     * diagTime is a long, 0 when never set; its unit is not fixed here, so check what the caller
     * writes before turning it into a Date.
     */
    private long diagTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDiagTime() {
        return diagTime;
    }

    public void setDiagTime(long diagTime) {
        this.diagTime = diagTime;
    }
}
