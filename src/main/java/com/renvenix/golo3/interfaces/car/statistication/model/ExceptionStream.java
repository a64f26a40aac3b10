/*
 * Serializable entity for one abnormal diagnosis stream parameter: its name and ids, a reading
 * value with the bounds valueMin and valueMax, several unit strings and a type. Apart from plain
 * accessors, the only logic is in getLan, which falls back to "zh" when no language is stored, and
 * in toString, which dumps the raw fields.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

/**
 * 诊断流异常参数实体类
 * 
 *
 */
public class ExceptionStream implements Serializable {
    /**
     * 参数名称
     */
    private String flow_name;
    private String flow_id;
    private String car_id;
    /**本地语言*/
    private String lan;
    /**
     * The three float fields default to 0 when the no-arg constructor is used; nothing here checks
     * that valueMin <= value <= valueMax.
     */
    private float valueMin;
    private float value;
    private float valueMax;
    private String unitLeft;
    private String unitRight;
    private String unitMiddle;
    private String unit;
    private String type;

    public ExceptionStream() {
    }

    /**
     * Arguments follow field order; since most are Strings, swapping two of them, such as unitLeft
     * and unitRight, still compiles and silently stores each in the other's field.
     */
    public ExceptionStream(String flow_name, String flow_id, String car_id, String lan, float valueMin, float value, float valueMax, String unitLeft, String unitRight, String unitMiddle, String unit, String type) {
        this.flow_name = flow_name;
        this.flow_id = flow_id;
        this.car_id = car_id;
        this.lan = lan;
        this.valueMin = valueMin;
        this.value = value;
        this.valueMax = valueMax;
        this.unitLeft = unitLeft;
        this.unitRight = unitRight;
        this.unitMiddle = unitMiddle;
        this.unit = unit;
        this.type = type;
    }

    public String getFlow_name() {
        return flow_name;
    }

    public void setFlow_name(String flow_name) {
        this.flow_name = flow_name;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    /**
     * Returns the stored lan unless StringUtils.isEmpty reports it empty, in which case it returns
     * "zh"; for example, null gives "zh" and "en" gives "en".
     */
    public String getLan() {
        if(!StringUtils.isEmpty(lan)){
            return lan;
        }else {
            return "zh";
        }

    }

    /**
     * Stores the value as given; the "zh" fallback is applied only on read, so the field itself
     * can stay null.
     */
    public void setLan(String lan) {
        this.lan = lan;
    }

    public float getValueMin() {
        return valueMin;
    }

    public void setValueMin(float valueMin) {
        this.valueMin = valueMin;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValueMax() {
        return valueMax;
    }

    public void setValueMax(float valueMax) {
        this.valueMax = valueMax;
    }

    public String getUnitLeft() {
        return unitLeft;
    }

    public void setUnitLeft(String unitLeft) {
        this.unitLeft = unitLeft;
    }

    public String getUnitRight() {
        return unitRight;
    }

    public void setUnitRight(String unitRight) {
        this.unitRight = unitRight;
    }

    public String getUnitMiddle() {
        return unitMiddle;
    }

    public void setUnitMiddle(String unitMiddle) {
        this.unitMiddle = unitMiddle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the raw lan field rather than getLan, so an unset language shows as null here
        // even though getLan would give "zh"; the floats are quoted like strings.
        return "ExceptionStream{" +
                "flow_name='" + flow_name + '\'' +
                ", flow_id='" + flow_id + '\'' +
                ", car_id='" + car_id + '\'' +
                ", lan='" + lan + '\'' +
                ", valueMin='" + valueMin + '\'' +
                ", value='" + value + '\'' +
                ", valueMax='" + valueMax + '\'' +
                ", unitLeft='" + unitLeft + '\'' +
                ", unitRight='" + unitRight + '\'' +
                ", unitMiddle='" + unitMiddle + '\'' +
                ", unit='" + unit + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
