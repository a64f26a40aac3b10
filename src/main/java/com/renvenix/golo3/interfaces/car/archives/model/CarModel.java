/*
 * Holds one vehicle model record in public fields, so callers can read most values directly even
 * though only engineType and carType have getters. Each setter just stores its argument, and ids
 * are ints here, unlike the string ids in CarCord.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure.
 */
public class CarModel implements Serializable {
    public int id; // 车型id
    public int detailId; // 车系id
    public String carModel; // 汽车型号
    public String carType; // 汽车类型
    public String diagCarModel; // 汽车诊断名称
    public int carSubDetailId;
    public String detailName; // 车系名称
    public int lanId;
    public int isAbroad;// 车辆类别 0：国产 1：进口
    
    public int engineType;// 汽车引擎类型

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarSubDetailId(int carSubDetailId) {
        this.carSubDetailId = carSubDetailId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public void setLanId(int lanId) {
        this.lanId = lanId;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }



    public String getCarType() {
        return carType;
    }
}
