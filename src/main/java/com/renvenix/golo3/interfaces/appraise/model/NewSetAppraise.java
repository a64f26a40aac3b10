/*
 * Carries one appraisal that the caller fills through setters before SubmitAppraiseCallback writes
 * it with JSON.toJSONString into the single appraise request parameter. It holds identifiers as
 * strings, nests a Redundancy and a list of local files, and keeps the total score as a float
 * while serve, attitude and skill are ints.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.io.File;

import java.util.List;
import java.io.Serializable;

/**
 * New set appraise as the server sends it: holder_id, content, total, serve, attitude, skill ....
 */
public class NewSetAppraise implements Serializable {

    /**
     * Constant so that serialized instances remain readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private String holder_id;
    private String content;
    /**
     * A float, so fractional totals such as 4.5 survive, while serve, attitude and skill accept
     * only whole numbers. An unset score stays 0.
     */
    private float total;
    private int serve;
    private int attitude;
    private int skill;
    private String target_id;
    private String car_id;
    private String type;
    /**
     * Holds java.io.File references to local files rather than their content, and stays null until
     * setImages is called.
     */
    private List<File> images;
    private String auto_code;
    private String serial_no;
    /**
     * The same Redundancy type that EvaluateContent holds; it stays null until setRedundancy is
     * called.
     */
    private Redundancy redundancy;
    private String public_id;
    private String public_name;

    public void setHolder_id(String holder_id) {
        this.holder_id = holder_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setServe(int serve) {
        this.serve = serve;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setSkill(int skill) {
        this.skill = skill;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string is accepted; no value is checked here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setImages(List<File> images) {
        this.images = images;
    }

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setRedundancy(Redundancy redundancy) {
        this.redundancy = redundancy;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    public String getHolder_id() {
        return holder_id;
    }

    public String getContent() {
        return content;
    }

    public float getTotal() {
        return total;
    }

    public int getServe() {
        return serve;
    }

    public int getAttitude() {
        return attitude;
    }

    public int getSkill() {
        return skill;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public Redundancy getRedundancy() {
        return redundancy;
    }

    public String getPublic_id() {
        return public_id;
    }

    public String getPublic_name() {
        return public_name;
    }
}
