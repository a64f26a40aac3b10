/*
 * Holds nine String fields with no logic. The six personal fields from plateNumber to drivingPic
 * can only be set, so values put there cannot be read back through this class, while id, logo and
 * name have both a getter and a setter.
 */
package com.renvenix.golo3.interfaces.insurance.model;

import java.io.Serializable;

/**
 * Insurance info as the server sends it: plateNumber, personName, identityCard, phone, identityCardPic, drivingPic ....
 */
public class InsuranceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String plateNumber;
    private String personName;
    private String identityCard;
    private String phone;
    private String identityCardPic;
    private String drivingPic;
    /**
     * id, logo and name are the only fields readable through this class; setters store values as
     * given, with no checks for null or empty text.
     */
    private String id;
    private String logo;
    private String name;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentityCardPic(String identityCardPic) {
        this.identityCardPic = identityCardPic;
    }

    public void setDrivingPic(String drivingPic) {
        this.drivingPic = drivingPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
