/*
 * Holds one driver's profile as nine Strings: id, phone, name, level, three picture fields, year
 * and ID card. An instance can be filled all at once through the nine-argument constructor, or
 * built empty and filled by setters. toString prints every field.
 */
package com.zenmeno.instago.net.result;

public class DriverResponse {
    private String driverId;
    private String driverPhone;
    private String name;
    /**
     * The field is spelled drivelLevel, but its accessors are getDriverLevel and setDriverLevel,
     * and toString labels it driverLevel.
     */
    private String drivelLevel;
    private String pictureSmall;
    private String pictureMiddle;
    private String pictureLarge;
    private String year;
    private String idCard;

    /**
     * Every parameter is a String, so a swapped argument compiles silently. The order is id,
     * phone, name, level, small, middle and large picture, year, then ID card.
     */
    public DriverResponse(String driverId, String driverPhone, String name, String drivelLevel, String pictureSmall, String pictureMiddle, String pictureLarge, String year, String idCard) {
        this.driverId = driverId;
        this.driverPhone = driverPhone;
        this.name = name;
        this.drivelLevel = drivelLevel;
        this.pictureSmall = pictureSmall;
        this.pictureMiddle = pictureMiddle;
        this.pictureLarge = pictureLarge;
        this.year = year;
        this.idCard = idCard;
    }

    /**
     * Leaves all nine fields null, so an instance can be built up through setters.
     */
    public DriverResponse() {
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriverLevel() {
        return drivelLevel;
    }

    public void setDriverLevel(String newLevel) {
       this.drivelLevel = newLevel;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }

    public void setPictureSmall(String pictureSmall) {
        this.pictureSmall = pictureSmall;
    }

    public String getPictureMiddle() {
        return pictureMiddle;
    }

    public void setPictureMiddle(String pictureMiddle) {
        this.pictureMiddle = pictureMiddle;
    }

    public String getPictureLarge() {
        return pictureLarge;
    }

    public void setPictureLarge(String pictureLarge) {
        this.pictureLarge = pictureLarge;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Includes every field, driverPhone and idCard among them, so wherever this string is printed
     * those values appear too; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DriverResponse{" +
                "driverId='" + driverId + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", name='" + name + '\'' +
                ", driverLevel='" + drivelLevel + '\'' +
                ", pictureSmall='" + pictureSmall + '\'' +
                ", pictureMiddle='" + pictureMiddle + '\'' +
                ", pictureLarge='" + pictureLarge + '\'' +
                ", year='" + year + '\'' +
                ", idCard='" + idCard + '\'' +
                '}';
    }
}
