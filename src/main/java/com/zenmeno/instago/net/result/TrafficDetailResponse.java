/*
 * Holds one vehicle's record from a traffic reply, all as strings: vehicle ids and numbers, date,
 * area, several coded values, money, handled state, wzcity, the user id, violationSole and an
 * order number. The fifteen-argument constructor fills the fields, and setters can change them
 * afterwards, except orderNo, which has only a getter. The class is Serializable, so a whole
 * record can be passed along as one object.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

public class TrafficDetailResponse implements Serializable {

    /**
     * Every value, money and fen included, is text, so arithmetic or comparison needs a parse
     * first and a null must be checked before it.
     */
    private String vehId;
    private String date;
    private String vehNo;
    private String vehEngineNo;
    private String vehFrameNo;
    private String area;
    private String rchiveno;
    private String act;
    private String code;
    private String fen;
    private String money;
    private String handled;
    private String wzcity;
    private String userId;
    private String violationSole;
    /** The order of the fine, as the reply carries it (orderNo); the detail screen opens it. */
    private String orderNo;

    /**
     * The only constructor fills fifteen fields in declaration order and does not take orderNo, so
     * a record built here has orderNo null. All arguments are Strings, so a wrong order still
     * compiles; callers must keep to this sequence.
     */
    public TrafficDetailResponse(String vehId, String date, String vehNo, String vehEngineNo, String vehFrameNo, String area, String rchiveno, String act, String code, String fen, String money, String handled, String wzcity, String userId, String violationSole) {
        this.vehId = vehId;
        this.date = date;
        this.vehNo = vehNo;
        this.vehEngineNo = vehEngineNo;
        this.vehFrameNo = vehFrameNo;
        this.area = area;
        this.rchiveno = rchiveno;
        this.act = act;
        this.code = code;
        this.fen = fen;
        this.money = money;
        this.handled = handled;
        this.wzcity = wzcity;
        this.userId = userId;
        this.violationSole = violationSole;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehEngineNo() {
        return vehEngineNo;
    }

    public void setVehEngineNo(String vehEngineNo) {
        this.vehEngineNo = vehEngineNo;
    }

    public String getVehFrameNo() {
        return vehFrameNo;
    }

    public void setVehFrameNo(String vehFrameNo) {
        this.vehFrameNo = vehFrameNo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRchiveno() {
        return rchiveno;
    }

    public void setRchiveno(String rchiveno) {
        this.rchiveno = rchiveno;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHandled() {
        return handled;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public String getWzcity() {
        return wzcity;
    }

    public void setWzcity(String wzcity) {
        this.wzcity = wzcity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViolationSole() {
        return violationSole;
    }

    public void setViolationSole(String violationSole) {
        this.violationSole = violationSole;
    }

    /**
     * No setter or constructor argument in this class writes orderNo, so this returns null unless
     * the field is filled by other means.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Prints all sixteen fields with orderNo last, each in quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "TrafficDetailResponse{" +
                "vehId='" + vehId + '\'' +
                ", date='" + date + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", vehEngineNo='" + vehEngineNo + '\'' +
                ", vehFrameNo='" + vehFrameNo + '\'' +
                ", area='" + area + '\'' +
                ", rchiveno='" + rchiveno + '\'' +
                ", act='" + act + '\'' +
                ", code='" + code + '\'' +
                ", fen='" + fen + '\'' +
                ", money='" + money + '\'' +
                ", handled='" + handled + '\'' +
                ", wzcity='" + wzcity + '\'' +
                ", userId='" + userId + '\'' +
                ", violationSole='" + violationSole + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
