/*
 * Holds twenty-seven values, with separate hour and long copies of the order number, published
 * vehicle id, status and key flag, each behind a plain getter and setter with no checks and no
 * links between fields. Because ints default to 0 and Strings to null, a reader cannot tell a
 * field never set from one set to 0 unless it also checks related fields.
 */
package com.zenmeno.instago.net.result;

public class StatusBean {

    private String bondMessage;
    /**
     * longOrderNo, publishLongVehId, longStatus and isLongToKey mirror hourOrderNo,
     * publishHourVehId, hourStatus and isHourToKey; the class keeps each side independent, so
     * updating one side leaves the other as it was.
     */
    private String longOrderNo;
    /**
     * publishHourVehId and publishLongVehId are ints, unlike the String order numbers and
     * callOrderId, so matching them against String values needs a conversion.
     */
    private int publishHourVehId;
    private String hourOrderNo;
    private int publishLongVehId;
    /**
     * Spelled customerMobie in the field and in both accessors, so any code or mapping that refers
     * to it by name must use that spelling.
     */
    private String customerMobie;
    private String vehNo;
    private String callOrderId;
    /**
     * Coordinates are stored as text, for example "31.2304", so distance or map code must parse
     * them and cope with null.
     */
    private String startLat;
    private String startLng;
    private String startAddress;
    private String endLat;
    private String endLng;
    private String endAddress;
    /**
     * hourStatus, longStatus, depositType and longOrderType are plain ints with no range check;
     * what each number means is left to the code that reads them.
     */
    private int hourStatus;
    private int longStatus;
    private int hourPickBranchId;
    /**
     * Kept as text like the coordinates, so comparing it with a price needs parsing first.
     */
    private String minimumMoney;
    /**
     * The is- fields are ints, not booleans, so any int is stored; a check written as value == 1
     * and one written as value != 0 give different answers when the value is 2 or -1.
     */
    private int isHourToKey;
    private int isDayToKey;
    private int isMonthToKey;
    private int isLongToKey;
    private int isRrepay;
    private int isCallOrder;
    private int depositType;
    private int longOrderType;
    private int isComeTakeCar;

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getBondMessage() {
        return bondMessage;
    }

    public void setBondMessage(String bondMessage) {
        this.bondMessage = bondMessage;
    }

    public int getIsRrepay() {
        return isRrepay;
    }

    public void setIsRrepay(int isRrepay) {
        this.isRrepay = isRrepay;
    }

    public int getIsDayToKey() {
        return isDayToKey;
    }

    public void setIsDayToKey(int isDayToKey) {
        this.isDayToKey = isDayToKey;
    }

    public int getIsMonthToKey() {
        return isMonthToKey;
    }

    public void setIsMonthToKey(int isMonthToKey) {
        this.isMonthToKey = isMonthToKey;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getLongOrderType() {
        return longOrderType;
    }

    public void setLongOrderType(int longOrderType) {
        this.longOrderType = longOrderType;
    }

    public int getIsCallOrder() {
        return isCallOrder;
    }

    public void setIsCallOrder(int isCallOrder) {
        this.isCallOrder = isCallOrder;
    }

    public String getCallOrderId() {
        return callOrderId;
    }

    public void setCallOrderId(String callOrderId) {
        this.callOrderId = callOrderId;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndLng() {
        return endLng;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public int getIsHourToKey() {
        return isHourToKey;
    }

    public void setIsHourToKey(int isHourToKey) {
        this.isHourToKey = isHourToKey;
    }

    public String getLongOrderNo() {
        return longOrderNo;
    }

    public void setLongOrderNo(String longOrderNo) {
        this.longOrderNo = longOrderNo;
    }

    public int getPublishHourVehId() {
        return publishHourVehId;
    }

    public void setPublishHourVehId(int publishHourVehId) {
        this.publishHourVehId = publishHourVehId;
    }

    public String getHourOrderNo() {
        return hourOrderNo;
    }

    public void setHourOrderNo(String hourOrderNo) {
        this.hourOrderNo = hourOrderNo;
    }

    public int getPublishLongVehId() {
        return publishLongVehId;
    }

    public void setPublishLongVehId(int publishLongVehId) {
        this.publishLongVehId = publishLongVehId;
    }

    public int getIsLongToKey() {
        return isLongToKey;
    }

    public void setIsLongToKey(int isLongToKey) {
        this.isLongToKey = isLongToKey;
    }

    public String getCustomerMobie() {
        return customerMobie;
    }

    public void setCustomerMobie(String customerMobie) {
        this.customerMobie = customerMobie;
    }

    public int getHourStatus() {
        return hourStatus;
    }

    public void setHourStatus(int hourStatus) {
        this.hourStatus = hourStatus;
    }

    public int getLongStatus() {
        return longStatus;
    }

    public void setLongStatus(int longStatus) {
        this.longStatus = longStatus;
    }

    public int getHourPickBranchId() {
        return hourPickBranchId;
    }

    public void setHourPickBranchId(int hourPickBranchId) {
        this.hourPickBranchId = hourPickBranchId;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public String getMinimumMoney() {
        return minimumMoney;
    }

    public void setMinimumMoney(String minimumMoney) {
        this.minimumMoney = minimumMoney;
    }
}
