/*
 * Records one software entry for purchase. It holds the software and package identifiers and name,
 * version, a price with a currency id, the serial number it is for, a buy type, a total price, a
 * date and an icon. All of these are exposed through plain getters and setters that pass values in
 * and out with no checks.
 */
package com.renvenix.golo3.interfaces.diagnose;

import java.io.Serializable;

/**
 * Shopping car dto as the server sends it: id, softId, softName, softPackageId, version, price ....
 */
public class ShoppingCarDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so id can be null, while the primitive numeric fields default to 0 or 0.0.
     */
    private Long id;
    private String softId;
    private String softName;
    private String softPackageId;
    private String version;
    /**
     * price and totalPrice are doubles set independently, and nothing here derives one from the
     * other. Callers computing them should expect binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;
    /**
     * An int code as received; nothing in this class maps it to a currency.
     */
    private int currencyId;
    private String serialNo;
    private int buyType;
    private double totalPrice;
    /**
     * Plain text; no date parsing or format is applied here.
     */
    private String date;
    private String icon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
