package com.renvenix.golo3.interfaces.problemcar.model;

import java.io.Serializable;

/**
 * The diagnosis report a problem car shares, as the server sends it: id, title, url,
 * mine_car_plate_num, type (report type), money (the reward offered for a reply).
 */
public class ProblemReportItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String url;
    private String mine_car_plate_num;
    private int type;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
