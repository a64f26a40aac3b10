/*
 * Describes one coupon, combining text fields with three boolean flags. Nearly every value,
 * including amounts, counts, sort order and yes/no flags, is a String, so comparisons need string
 * equality and arithmetic needs parsing first. whetherReceive, checked and selected default to
 * false, and each changes only through its own setter. Marking a coupon for claiming therefore
 * leaves its delete selection untouched, and the reverse.
 */
package com.zenmeno.instago.net.result;

public class CouponCenterData {


    private String couponTitle;
    private String couponImg;
    private String couponDescription;
    private String couponName;
    /**
     * isAccept is a String like the other flags; this class does not interpret its values.
     */
    private String isAccept;
    private String couponCenterId;
    /**
     * couponCount and couponAmount are text, so a caller summing amounts must parse each one and
     * decide how to treat null or non-numeric text.
     */
    private String couponCount;
    private String couponEndTime;
    /**
     * sortNo is a String, so ordering by it compares text: "10" sorts before "9" because '1' comes
     * before '9'. Parse it first if numeric order is needed.
     */
    private String sortNo;
    private String couponAmount;
    private String couponType;
    /**
     * id, couponId, couponCenterId and couponMineId are four separate identifier fields; the class
     * neither links them nor derives one from another.
     */
    private String couponId;
    private String couponStartTime;
    /**
     * Codes are text with a leading zero, so under String.equals "01" matches and "1" does not.
     */
    private String couponStatus;//优惠券类别（01：分享优惠券；02：注册优惠券；03：维修优惠券。）
    /**
     * createTime, updateTime, couponStartTime, couponEndTime and couponUseTime are strings in
     * whatever format was set; nothing here parses them.
     */
    private String createTime;
    private String createUser;
    private String id;
    private String updateTime;
    private String updateUser;
    private boolean whetherReceive;//是否已经领取
    private String couponMineId;
    /**
     * isEnabled and isCanUse both carry 0/1 text according to their comments, but they are
     * independent fields with separate setters, so one can change without the other.
     */
    private String isEnabled;//优惠券是否可用（0:禁用，1：可用)
    private String couponUseTime;//优惠券使用日期
    private String validDesc;//优惠券使用日期特殊情况显示内容
    private boolean checked;//用于领取时优惠券全选（默认为未全选）
    private boolean selected;//用于优惠券批量删除（默认为未选中）

    private String isCanUse;// 0不可用 1可用

    public String getCouponUseTime() {
        return couponUseTime;
    }

    public void setCouponUseTime(String couponUseTime) {
        this.couponUseTime = couponUseTime;
    }

    public String getValidDesc() {
        return validDesc;
    }

    public void setValidDesc(String validDesc) {
        this.validDesc = validDesc;
    }

    public String getIsCanUse() {
        return isCanUse;
    }

    public void setIsCanUse(String isCanUse) {
        this.isCanUse = isCanUse;
    }

    public boolean isWhetherReceive() {
        return whetherReceive;
    }

    public void setWhetherReceive(boolean whetherReceive) {
        this.whetherReceive = whetherReceive;
    }

    public String getCouponMineId() {
        return couponMineId;
    }

    public void setCouponMineId(String couponMineId) {
        this.couponMineId = couponMineId;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getCouponCenterId() {
        return couponCenterId;
    }

    public void setCouponCenterId(String couponCenterId) {
        this.couponCenterId = couponCenterId;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
