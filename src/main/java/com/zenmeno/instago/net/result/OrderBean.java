/*
 * Holds one order record as plain mutable fields with getters and setters, and lets it cross
 * Android component boundaries through the Parcelable protocol. writeToParcel flattens the fields
 * into a Parcel in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence to rebuild a copy. No method checks or converts a value, so
 * whatever a setter stores is exactly what gets written and restored.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Built with the no-argument constructor, every field starts at its Java default (null for
 * strings, 0 for ints, 0.0 for doubles), and those defaults are what get parceled for any field no
 * setter has touched.
 */
public class OrderBean implements Parcelable {
    /**
     * Price is held as a String and never parsed here; although declared first, it is written near
     * the end of the parcel, so declaration order says nothing about parcel order.
     */
    private String price;
    private String orderId;
    private int isComeTakeCar;
    private String orderNo;
    private int orderType;
    private int status;
    private String pickupBranch;
    private String returnBranch;
    private String useBeginTime;
    private String useEndTime;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehicleTypeName;
    private String vehicleType;
    private String shopName;
    private String mobile;
    private String vehPic;
    /**
     * Coordinates are parceled with writeDouble and readDouble, so they round-trip without
     * precision loss; an unset coordinate reads back as 0.0 and cannot be told apart from a real
     * 0.0.
     */
    private double pickBranchLat;
    private double pickBranchLng;
    private double returnBranchLat;
    private double returnBranchLng;
    private int pickupBranchId;
    private int returnBranchId;
    private String createTime;
    private String pickupBranchName;
    private String returnBranchName;
    private String publishVehicleId;

    /**
     * isSend is the last value in the parcel, and its accessors sit after CREATOR rather than with
     * the other fields.
     */
    private int isSend;
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public double getPickBranchLat() {
        return pickBranchLat;
    }

    public void setPickBranchLat(double pickBranchLat) {
        this.pickBranchLat = pickBranchLat;
    }

    public double getPickBranchLng() {
        return pickBranchLng;
    }

    public void setPickBranchLng(double pickBranchLng) {
        this.pickBranchLng = pickBranchLng;
    }

    public double getReturnBranchLat() {
        return returnBranchLat;
    }

    public void setReturnBranchLat(double returnBranchLat) {
        this.returnBranchLat = returnBranchLat;
    }

    public double getReturnBranchLng() {
        return returnBranchLng;
    }

    public void setReturnBranchLng(double returnBranchLng) {
        this.returnBranchLng = returnBranchLng;
    }

    public int getPickupBranchId() {
        return pickupBranchId;
    }

    public void setPickupBranchId(int pickupBranchId) {
        this.pickupBranchId = pickupBranchId;
    }

    public int getReturnBranchId() {
        return returnBranchId;
    }

    public void setReturnBranchId(int returnBranchId) {
        this.returnBranchId = returnBranchId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public void setReturnBranchName(String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence starts with orderNo, while orderId and price come much later, after
        // returnBranchName.
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.status);
        dest.writeString(this.pickupBranch);
        dest.writeString(this.returnBranch);
        dest.writeString(this.useBeginTime);
        dest.writeString(this.useEndTime);
        dest.writeString(this.vehNo);
        dest.writeString(this.vehicleBrand);
        dest.writeString(this.vehicleSubType);
        dest.writeString(this.vehicleTypeName);
        dest.writeString(this.vehicleType);
        dest.writeString(this.shopName);
        dest.writeString(this.mobile);
        dest.writeString(this.vehPic);
        dest.writeDouble(this.pickBranchLat);
        dest.writeDouble(this.pickBranchLng);
        dest.writeDouble(this.returnBranchLat);
        dest.writeDouble(this.returnBranchLng);
        dest.writeInt(this.pickupBranchId);
        dest.writeInt(this.returnBranchId);
        dest.writeString(this.createTime);
        // isComeTakeCar is written here, between createTime and pickupBranchName, and the
        // constructor reads it at the same position.
        dest.writeInt(this.isComeTakeCar);
        dest.writeString(this.pickupBranchName);
        dest.writeString(this.returnBranchName);
        dest.writeString(this.orderId);
        dest.writeString(this.price);
        // To add a field, append one write here and one read at the same position at the end of
        // the Parcel constructor.
        dest.writeString(this.publishVehicleId);
        dest.writeInt(this.isSend);
    }

    /**
     * Leaves every field at its default; callers fill in values through the setters.
     */
    public OrderBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A string written as null comes
     * back as null from readString, so null fields survive the round trip. Being protected, it is
     * reached from outside through CREATOR.
     */
    protected OrderBean(Parcel in) {
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.status = in.readInt();
        this.pickupBranch = in.readString();
        this.returnBranch = in.readString();
        this.useBeginTime = in.readString();
        this.useEndTime = in.readString();
        this.vehNo = in.readString();
        this.vehicleBrand = in.readString();
        this.vehicleSubType = in.readString();
        this.vehicleTypeName = in.readString();
        this.vehicleType = in.readString();
        this.shopName = in.readString();
        this.mobile = in.readString();
        this.vehPic = in.readString();
        this.pickBranchLat = in.readDouble();
        this.pickBranchLng = in.readDouble();
        this.returnBranchLat = in.readDouble();
        this.returnBranchLng = in.readDouble();
        this.pickupBranchId = in.readInt();
        this.returnBranchId = in.readInt();
        this.createTime = in.readString();
        this.isComeTakeCar = in.readInt();
        this.pickupBranchName = in.readString();
        this.returnBranchName = in.readString();
        this.orderId = in.readString();
        this.price = in.readString();
        this.publishVehicleId = in.readString();
        this.isSend = in.readInt();
    }

    /**
     * Android looks up this field by name when it unparcels an OrderBean, for example from an
     * Intent extra, so it has to stay public, static, final and called CREATOR.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor; the parcel's read position must already be at
            // the start of this object's data, or every field is read out of step.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; it only allocates
            // the array for the caller to fill.
            return new OrderBean[size];
        }
    };

    /**
     * publishVehicleId is parceled second to last, after price and before isSend.
     */
    public String getPublishVehicleId() {
        return publishVehicleId;
    }

    public void setPublishVehicleId(String publishVehicleId) {
        this.publishVehicleId = publishVehicleId;
    }

    /**
     * Returns the raw int as stored; any int value passes through the parcel unchanged, with no
     * range check.
     */
    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }
}
