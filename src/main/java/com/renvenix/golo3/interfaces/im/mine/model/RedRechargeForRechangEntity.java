package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red recharge for rechang entity as the server sends it: product_id, product_name, price, rebate, checked, isChecked ....
 */
public class RedRechargeForRechangEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String product_id;
    private String product_name;
    private Float price;
    private String rebate;
    private boolean checked;
    private boolean isChecked;
    private String img_url;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public Float getPrice() {
        return price;
    }

    public String getRebate() {
        return rebate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getImg_url() {
        return img_url;
    }
}
