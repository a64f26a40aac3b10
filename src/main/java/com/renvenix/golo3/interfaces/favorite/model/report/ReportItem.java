/*
 * Holds one row of a report list. QueryReportItemsCallback fills it from the server's array with
 * fastjson, through these setters. Most fields are strings, but type and score are ints, so a
 * reply that omits them leaves 0 rather than null.
 */
package com.renvenix.golo3.interfaces.favorite.model.report;

import java.io.Serializable;

/**
 * Report item as the server sends it: id, examination_time, type, mine_car_plate_num, url, car_logo ....
 */
public class ReportItem implements Serializable {

    /**
     * Kept at 1 so earlier serialized items still load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String examination_time;
    /**
     * Held as an int. 0 is also what an item gets when the reply lacks the key, so 0 cannot be
     * told apart from missing.
     */
    private int type;
    private String mine_car_plate_num;
    private String url;
    private String car_logo;
    /**
     * Kept as strings, so no numeric range applies and leading zeros survive.
     */
    private String post_id;
    private String post_num;
    /**
     * Same default rule as type: an absent key means 0.
     */
    private int score;
    private String text;
    private String car_num_theme;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCar_num_theme() {
        return car_num_theme;
    }



    /**
     * Plain setter with no trimming or validation.
     */
    public void setCar_num_theme(String car_num_theme) {
        this.car_num_theme = car_num_theme;
    }
}
