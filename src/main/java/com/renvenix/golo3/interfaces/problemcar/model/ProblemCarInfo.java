package com.renvenix.golo3.interfaces.problemcar.model;

import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleMainInfo;

/**
 * Problem car info as the server sends it: the shared report (id, flag, created, reportItem) with
 * the owner who shares it (user_id, nick_name, face) and the car (car_series).
 */
public class ProblemCarInfo extends ProblemVehicleMainInfo {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    private String face;
    private String car_series;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }
}
