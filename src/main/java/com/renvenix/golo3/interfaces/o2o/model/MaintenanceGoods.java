/*
 * Holds one maintenance offer as read-only text, and toGoods converts it into a new Goods on each
 * call. Only title, picture, price, oil size, brand, filter and rebate carry over; the price unit
 * and the two content strings stay behind.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Maintenance goods as the server sends it: imageUrl, title, oilSize, price, priceUnit, oilBrand ....
 */
public class MaintenanceGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String title;
    private String oilSize;
    private String price;
    private String priceUnit;
    private String oilBrand;
    private String oilFilter;
    private String secondContent;
    private String firstContent;
    private String rebate;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOilSize() {
        return oilSize;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getOilBrand() {
        return oilBrand;
    }

    public String getOilFilter() {
        return oilFilter;
    }

    public String getSecondContent() {
        return secondContent;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public String getRebate() {
        return rebate;
    }

    /**
     * This maintenance offer as a goods that can be put in a cart: title, picture, price, oil
     * data and rebate.
     */
    public Goods toGoods() {
        Goods goods = new Goods();
        goods.setName(title);
        goods.setImg_url(imageUrl);
        // Price stays as text here and is parsed only when Goods.getRedPacPrice runs.
        goods.setPrice(price);
        goods.setOilSize(oilSize);
        goods.setOilBrand(oilBrand);
        goods.setOilFilter(oilFilter);
        try {
            // The rebate text becomes a float percentage: "15" gives 15f, so with price "200"
            // Goods.getRedPacPrice returns 30. Null gives 0, and non-numeric text lands in the
            // catch below, which also sets 0.
            goods.setRebate(rebate == null ? 0 : Float.parseFloat(rebate));
        } catch (NumberFormatException e) {
            goods.setRebate(0);
        }
        return goods;
    }
}
