/*
 * Holds one set of dashboard readings: nearly every value is the server's text, with only
 * errorCode and status as ints. Readings are read through getters; reset and clear wipe the object
 * in place by reflection, and fromStatus builds a new object from a TrackStatusInfo, copying its
 * monitor values into the matching dashboard fields and marking it with status 2. No method
 * parses, checks or converts a reading, so callers deal with null and non-numeric text themselves.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Track data as the server sends it: carVoltage, monVoltage, remainOil, remainOilPercent, waterTemp, totalMileage ....
 */
public class TrackData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A reading the server did not send, or one cleared by reset, is null; there is no separate
     * flag for presence.
     */
    private String carVoltage;
    private String monVoltage;
    private String remainOil;
    private String remainOilPercent;
    private String waterTemp;
    private String totalMileage;
    /**
     * speed and carSpeed are separate fields, as are engineRpm and rotateSpeed, waterTemp and
     * waterTemperature, and monVoltage and voltage; fromStatus fills only carSpeed, rotateSpeed,
     * waterTemperature and voltage, so a reader must pick the field that its source fills.
     */
    private String speed;
    private String engineRpm;
    private String oilShowType;
    private String addMileage;
    private String remainMileage;
    private String fuelConsumption;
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
    /**
     * Both ints default to 0 and return to 0 on reset; fromStatus sets status to 2 and leaves
     * errorCode at 0.
     */
    private int errorCode;
    private int status;
    private String batteryVoltage;
    private String engineRotate;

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

    public String getFuelConsumption() {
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

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public String getEngineRotate() {
        return engineRotate;
    }

    /**
     * Clears every value, so the dashboard shows no reading.
     */
    public void reset() {
        // Walks the fields declared on TrackData itself, private ones included, so a field added
        // later is cleared with no change here; fields of a superclass or of a subclass are not
        // visited.
        for (java.lang.reflect.Field field : TrackData.class.getDeclaredFields()) {
            // Static fields such as serialVersionUID belong to the class, not to this object, and
            // are skipped so that only instance state is cleared.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Needed because every field is private; without it each write would throw
                // IllegalAccessException and be skipped by the catch.
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    field.setBoolean(this, false);
                } else if (type.isPrimitive()) {
                    // int, long, float and double fields get their zero; any other primitive kind
                    // (byte, short, char) gets its own current value written back and so is left
                    // as it was. Example: errorCode 7 becomes 0, and status 2 becomes 0.
                    field.set(this, type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                            : type == float.class ? (Object) 0f : type == double.class ? (Object) 0d : field.get(this));
                } else {
                    // Every reference field, which here means every reading, becomes null; for
                    // example carSpeed "60" becomes null.
                    field.set(this, null);
                }
            } catch (IllegalAccessException e) {
                // a field that cannot be written keeps its value
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The same as {@link #reset()}: clears every value.
     */
    public void clear() {
        // Has no state of its own, so any change to reset changes clear too.
        reset();
    }

    /**
     * The car's state as the server keeps it (the monitor fields), as dashboard data: a data
     * packet (status 2) like the ones the box sends.
     */
    public static TrackData fromStatus(TrackStatusInfo info) {
        // A fresh object starts with every reading null and both ints 0, so any field not copied
        // below, such as speed, engineRpm, carVoltage or batteryVoltage, stays null.
        TrackData data = new TrackData();
        // A null info gives an object with no readings but still with status 2.
        if (info != null) {
        data.waterTemperature = info.getMonwatertemp();
        data.carSpeed = info.getMoncarspeed();
        // Several monitor values land under different names: engine speed goes to rotateSpeed,
        // odometer to totalMileage, average oil to oilConsumption, instantaneous oil to
        // fuelConsumption and the back doors to the rear-door fields.
        data.rotateSpeed = info.getMonenginespeed();
        // The monitor voltage goes to voltage, not to monVoltage, which stays null.
        data.voltage = info.getMonvoltage();
        data.remainOil = info.getMonremainoil();
        data.remainOilPercent = info.getMonoilpercent();
        data.addMileage = info.getMonaddmileage();
        data.remainMileage = info.getMonremaimileage();
        data.totalMileage = info.getMonodometer();
        data.oilConsumption = info.getMonoilaverage();
        data.fuelConsumption = info.getMonoilinstantaneous();
        data.airFlow = info.getMonairflow();
        data.leftTurnSignal = info.getMonturnleftlamp();
        data.rightTurnSignal = info.getMonturnrightlamp();
        data.fogLamp = info.getMonfoglamp();
        data.dippedHeadlight = info.getMondippedheadlamp();
        data.highBeam = info.getMonhighbeamlamp();
        data.sideLamp = info.getMonsidelamp();
        data.rightFrontDoor = info.getMonrightfrontdoor();
        data.rightRearDoor = info.getMonrightbackdoor();
        data.leftFrontDoor = info.getMonleftfrontdoor();
        data.leftRearDoor = info.getMonleftbackdoor();
        data.backDoor = info.getMonbackdoor();
        data.wiper = info.getMonwindscreenwiper();
        data.airCondition = info.getMonaircondition();
        data.gears = info.getMongears();
        data.carLock = info.getMoncarlock();
        data.parking = info.getMonparking();
        data.hazardLamp = info.getMonhazardlamp();
        // The brake lamp value is stored as brakeDisc; brake itself is not filled here.
        data.brakeDisc = info.getMonbrakelamp();
        data.seatBelt = info.getMonseatbelt();
        data.accelerator = info.getMonaccelerator();
        }
        // Set after the null check, so status is 2 whether or not info was given.
        data.setStatus(2);
        return data;
    }
}
