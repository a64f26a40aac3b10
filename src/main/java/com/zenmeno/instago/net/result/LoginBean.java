/*
 * Holds the result of a login: a token and user ID, several flags and codes, and identifiers such
 * as snId and orderNo. Every field except isRrepay is a String, so flags are compared as text.
 * There is no declared constructor, so an instance starts empty, with every String null and
 * isRrepay 0, until setters fill it.
 */
package com.zenmeno.instago.net.result;

public class LoginBean {

    /**
     * An int, unlike the other flags, so an unset value reads as 0 rather than null.
     */
    private int isRrepay;//是否还款失败过
    private String orderNo; //支付失败orderNo
    private String token;
    /**
     * Held as text, so a check must compare strings, as in "1".equals(getSend_code()); a null or
     * unlisted value matches none of the three cases.
     */
    private String send_code; //0无需消息,1发送"GPS_ON",2发送"GPS_OFF"
    private String bankCard;
    private String password; //是否设置支付密码 0未设置
    private String snId;
    private String longRentSupport; //用车时间小于1小时不支持提交订单
    private String snPassword; //底盘密码
    private String userId;
    /**
     * A string flag. "1".equals(getHourSupport()) is true only for the exact text "1" and false
     * for null, "0" or any other text.
     */
    private String hourSupport;  //是否支持按小时租车 1:支持按小时 0 不支持按小时

    public int getIsRrepay() {
        return isRrepay;
    }

    public void setIsRrepay(int isRrepay) {
        this.isRrepay = isRrepay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSend_code() {
        return send_code;
    }

    public void setSend_code(String send_code) {
        this.send_code = send_code;
    }

    public String getLongRentSupport() {
        return longRentSupport;
    }

    public void setLongRentSupport(String longRentSupport) {
        this.longRentSupport = longRentSupport;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public void setSnPassword(String snPassword) {
        this.snPassword = snPassword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHourSupport() {
        return hourSupport;
    }

    public void setHourSupport(String hourSupport) {
        this.hourSupport = hourSupport;
    }
}
