/*
 * Holds one product choice: id, name, price, rebate, image URL and a checked flag, each with a
 * getter and a setter.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red recharge for rechang entity as the server sends it: product_id, product_name, price, rebate, checked, isChecked ....
 */
public class RedRechargeForRechangEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String product_id;
    private String product_name;
    /**
     * Boxed Float, so it may be null; unboxing a null price into a float throws
     * NullPointerException.
     */
    private Float price;
    /**
     * Kept as a string, unlike price, so it needs parsing before any arithmetic.
     */
    private String rebate;
    /**
     * Starts false. isChecked() reads this field and setIsChecked writes it, so the two round-trip
     * through checked.
     */
    private boolean checked;
    private boolean isChecked;
    private String img_url;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
