package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class TrackData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carVoltage;
    private String monVoltage;
    private String remainOil;
    private String remainOilPercent;
    private String waterTemp;
    private String totalMileage;
    private String speed;
    private String engineRpm;
    private String oilShowType;
    private String addMileage;
    private String remainMileage;
    private boolean fuelConsumption;
    private String totalFuel;
    private String leftTurnSignal;
    private String rightTurnSignal;
    private String fogLamp;
    private String dippedHeadlight;
    private String highBeam;
    private String sideLamp;
    private String rightFrontDoor;
    private String rightRearDoor;
    private String leftFrontDoor;
    private String leftRearDoor;
    private String backDoor;
    private String wiper;
    private String airCondition;
    private String gears;
    private String carLock;
    private String parking;
    private String hazardLamp;
    private String brake;
    private String troubleLight;
    private String secondTroubleLight;
    private String thirdTroubleLight;
    private String seatBelt;
    private String accelerator;
    private String waterTemperature;
    private String engineTemperature;
    private String voltage;
    private String oilAge;
    private String airFlow;
    private String absolutePressure;
    private String mileage;
    private String carSpeed;
    private String rotateSpeed;
    private String supplyVoltage;
    private String oilConsumption;
    private String oilLevel;
    private String brakeDisc;
    private String frontTirePressureLow;
    private String rearTirePressureLow;
    private String tirePressureLow;
    private String errorCode;
    private int status;
    private boolean batteryVoltage;
    private boolean engineRotate;

    public String getCarVoltage() {
        return carVoltage;
    }

    public String getMonVoltage() {
        return monVoltage;
    }

    public String getRemainOil() {
        return remainOil;
    }

    public String getRemainOilPercent() {
        return remainOilPercent;
    }

    public String getWaterTemp() {
        return waterTemp;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public String getSpeed() {
        return speed;
    }

    public String getEngineRpm() {
        return engineRpm;
    }

    public String getOilShowType() {
        return oilShowType;
    }

    public String getAddMileage() {
        return addMileage;
    }

    public String getRemainMileage() {
        return remainMileage;
    }

    public boolean getFuelConsumption() {
        return fuelConsumption;
    }

    public String getTotalFuel() {
        return totalFuel;
    }

    public String getLeftTurnSignal() {
        return leftTurnSignal;
    }

    public String getRightTurnSignal() {
        return rightTurnSignal;
    }

    public String getFogLamp() {
        return fogLamp;
    }

    public String getDippedHeadlight() {
        return dippedHeadlight;
    }

    public String getHighBeam() {
        return highBeam;
    }

    public String getSideLamp() {
        return sideLamp;
    }

    public String getRightFrontDoor() {
        return rightFrontDoor;
    }

    public String getRightRearDoor() {
        return rightRearDoor;
    }

    public String getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public String getLeftRearDoor() {
        return leftRearDoor;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public String getWiper() {
        return wiper;
    }

    public String getAirCondition() {
        return airCondition;
    }

    public String getGears() {
        return gears;
    }

    public String getCarLock() {
        return carLock;
    }

    public String getParking() {
        return parking;
    }

    public String getHazardLamp() {
        return hazardLamp;
    }

    public String getBrake() {
        return brake;
    }

    public String getTroubleLight() {
        return troubleLight;
    }

    public String getSecondTroubleLight() {
        return secondTroubleLight;
    }

    public String getThirdTroubleLight() {
        return thirdTroubleLight;
    }

    public String getSeatBelt() {
        return seatBelt;
    }

    public String getAccelerator() {
        return accelerator;
    }

    public String getWaterTemperature() {
        return waterTemperature;
    }

    public String getEngineTemperature() {
        return engineTemperature;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getOilAge() {
        return oilAge;
    }

    public String getAirFlow() {
        return airFlow;
    }

    public String getAbsolutePressure() {
        return absolutePressure;
    }

    public String getMileage() {
        return mileage;
    }

    public String getCarSpeed() {
        return carSpeed;
    }

    public String getRotateSpeed() {
        return rotateSpeed;
    }

    public String getSupplyVoltage() {
        return supplyVoltage;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public String getOilLevel() {
        return oilLevel;
    }

    public String getBrakeDisc() {
        return brakeDisc;
    }

    public String getFrontTirePressureLow() {
        return frontTirePressureLow;
    }

    public String getRearTirePressureLow() {
        return rearTirePressureLow;
    }

    public String getTirePressureLow() {
        return tirePressureLow;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public boolean getBatteryVoltage() {
        return batteryVoltage;
    }

    public boolean getEngineRotate() {
        return engineRotate;
    }
}
