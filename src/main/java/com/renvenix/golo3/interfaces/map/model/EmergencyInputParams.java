/*
 * Holds the parameters of one emergency request as a bean of plain fields, each with a getter and
 * a setter: a nested picture list, a voice file and its length, a type, a mobile number, money and
 * price, address, tags, ids, a send count and a location result. No method checks, converts or
 * copies anything. Each value stays exactly as the caller set it. Each field stays null, or 0 for
 * type, until its setter runs.
 */
package com.renvenix.golo3.interfaces.map.model;
import com.renvenix.golo3.map.logic.mode.LocationResult;


import java.io.File;

import java.util.List;
import java.io.Serializable;

/**
 * Emergency input params as the server sends it: imgList, voiceFile, voiceLong, type, mobile, money ....
 */
public class EmergencyInputParams implements Serializable {

    /**
     * Set explicitly so that Java serialization keeps the same class identifier when fields are
     * added; changing the number makes instances serialized under the old value fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An outer list of inner lists of strings; the setter keeps the caller's list object itself,
     * so later changes the caller makes to it are seen here too.
     */
    private List<List<String>> imgList;
    /**
     * A File only names a path, so the recording's bytes are not held here and must still exist at
     * that path when someone reads them.
     */
    private File voiceFile;
    /**
     * Kept as text rather than a number; a caller that needs arithmetic on it must parse it first.
     */
    private String voiceLong;
    /**
     * Defaults to 0 until setType runs, so an unset type cannot be told apart from an explicit 0.
     */
    private int type;
    private String mobile;
    /**
     * Money and price are held as text, so no rounding or currency handling happens in this class.
     */
    private String money;
    private String addr;
    private String confTag;
    private String carId;
    private String dis;
    private String msg_txt;
    private String reportUrl;
    private String reportName;
    private String emergency_id;
    private String send_count;
    private String price;
    private String order_id;

    public List<List<String>> getImgList() {
        return imgList;
    }

    public void setImgList(List<List<String>> imgList) {
        this.imgList = imgList;
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public String getVoiceLong() {
        return voiceLong;
    }

    public void setVoiceLong(String voiceLong) {
        this.voiceLong = voiceLong;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setConfTag(String confTag) {
        this.confTag = confTag;
    }

    public String getConfTag() {
        return confTag;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setMsg_txt(String msg_txt) {
        this.msg_txt = msg_txt;
    }

    public String getMsg_txt() {
        return msg_txt;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportName() {
        return reportName;
    }

    public String getEmergency_id() {
        return emergency_id;
    }

    public void setEmergency_id(String emergency_id) {
        this.emergency_id = emergency_id;
    }

    public String getSend_count() {
        return send_count;
    }

    public void setSend_count(String send_count) {
        this.send_count = send_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Declared apart from the other fields, but Java serialization writes it along with them like
     * any other non-transient field.
     */
    private LocationResult result;

    public void setResult(LocationResult result) {
        this.result = result;
    }

    public LocationResult getResult() {
        return result;
    }
}
