/*
 * Holds a list of vehicle records for an owner, each carrying owner, vehicle, image, pricing,
 * status and device fields. Each record is Parcelable: writeToParcel and the Parcel constructor
 * move all twenty-five fields in one fixed order, and CREATOR rebuilds records from that stream.
 * getCarStatu turns the raw vehRentStatus text into a CarStatu value, and getCarStatuString calls
 * it and maps the result to a Chinese display label. The outer wrapper is not Parcelable itself;
 * only its list items are.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Wrapper whose single data field holds the records. It has no constructor of its own, so data
 * stays null until setData is called, and callers must check for null before iterating.
 */
public class MapDataCarListDataByCarOwner {
    private List<CarListDataByCarOwnerBean> data;

    public List<CarListDataByCarOwnerBean> getData() {
        return data;
    }

    public void setData(List<CarListDataByCarOwnerBean> data) {
        this.data = data;
    }

    /**
     * One vehicle record. Its only constructor is protected and reads from a Parcel, so code
     * outside this package and its subclasses gets records through CREATOR.
     */
    public static class CarListDataByCarOwnerBean implements Parcelable {
        /**
         * vehRentStatus : "UNPUB" 未发布 等待 管理员 发布
         * "STOPPUB" 停止发布
         * "READY" 已发布 在 线可以出租
         * "RENT" 已经在出租
         * "SELL" 不能出租 出售废弃
         * "REPAR" 不能出租 维修保养
         * "SUSPEND" 暂停发布
         */

        private int did;
        private int uid;
        private String username;
        private String mobile;
        private String vehicleModel;
        private String vehiclePlace;
        private int verifyStatus;
        private String verifyInfo;
        private String imageUrl;
        private String tciImgUrl;//TCI ==绿卡
        private String vciImgUrl;//VCI ==行驶
        private String carFrontImgUrl;//车辆前照片
        /**
         * Kept as a long and sent with writeLong and readLong; narrowing it to int would lose any
         * value above 2147483647.
         */
        private long writetime;
        private int creditRequire;
        private int drivingRequire;
        /**
         * Raw status text. getCarStatu matches it by exact, case-sensitive equality, so "ready" or
         * "READY " with a trailing space yields CarStatu_UnKnown.
         */
        private String vehRentStatus;
        /**
         * A float, so a price such as 0.1 is held only approximately; writeFloat and readFloat
         * keep that same precision across a Parcel.
         */
        private float pricePerMinute;
        private String vehDeviceId;
        private String vehId;
        private String goloVehId;
        private String vehicleBrand;
        private String vehNo;
        private String autoCode;//底盘号 免签密码
        private String isControlSupport;//车辆远程控制权限
        private String isBindDevice;//是否绑定设备 1:绑定

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public void setVehicleBrand(String vehicleBrand) {
            this.vehicleBrand = vehicleBrand;
        }

        /**
         * Compares vehRentStatus against seven fixed strings in turn and returns the first match.
         * Each branch repeats the null check, so a null status falls through every branch to
         * CarStatu_UnKnown. Example: "REPAR" fails the first five comparisons and yields
         * CarStatu_REPAR.
         */
        public CarStatu getCarStatu() {
            CarStatu statu;
            if (vehRentStatus != null && vehRentStatus.equals("UNPUB")) {
                statu = CarStatu.CarStatu_WaittingPubByAdmin;
            } else if (vehRentStatus != null && vehRentStatus.equals("STOPPUB")) {
                statu = CarStatu.CarStatu_StopPub;
            } else if (vehRentStatus != null && vehRentStatus.equals("READY")) {
                statu = CarStatu.CarStatu_ReadyToRent;
            } else if (vehRentStatus != null && vehRentStatus.equals("RENT")) {
                statu = CarStatu.CarStatu_BeenRent;
            } else if (vehRentStatus != null && vehRentStatus.equals("SELL")) {
                statu = CarStatu.CarStatu_SELL;
            } else if (vehRentStatus != null && vehRentStatus.equals("REPAR")) {
                statu = CarStatu.CarStatu_REPAR;
            } else if (vehRentStatus != null && vehRentStatus.equals("SUSPEND")) {
                statu = CarStatu.CarStatu_SUSPEND;
            } else {
                statu = CarStatu.CarStatu_UnKnown;
            }
            return statu;
        }

        /**
         * Calls getCarStatu and switches on the result, so the label always follows the current
         * vehRentStatus. Example: "RENT" gives CarStatu_BeenRent and the label 已出租, while null
         * gives 未知.
         */
        public String getCarStatuString() {
            // Java does not treat an enum switch without a default branch as exhaustive, so str
            // needs this initial value to compile. The value also covers any constant added to
            // CarStatu later without its own case.
            String str = "未知";

            switch (getCarStatu()) {
                case CarStatu_UnKnown:
                    str = "未知";
                    break;
                case CarStatu_NotBind:
                    str = "未绑定设备";
                    break;
                case CarStatu_WaittingPubByAdmin:
                    str = "等待管理员发布";
                    break;
                case CarStatu_StopPub:
                    str = "停止发布";
                    break;
                case CarStatu_ReadyToRent:
                    str = "在库待租";
                    break;
                case CarStatu_BeenRent:
                    str = "已出租";
                    break;
                case CarStatu_SELL:
                    str = "出售报废";
                    break;
                case CarStatu_REPAR:
                    str = "维修保养";
                    break;
                case CarStatu_SUSPEND:
                    str = "暂停发布";
                    break;
            }
            return str;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel holds bare values
         * with no names, so swapping the vciImgUrl and tciImgUrl reads would silently swap the two
         * URLs. Moving an int read among the string reads would misalign every field after it.
         */
        protected CarListDataByCarOwnerBean(Parcel in) {
            did = in.readInt();
            // goloVehId comes second here, although it is declared much later; what must match
            // writeToParcel is the position in the stream, not the declaration order.
            goloVehId = in.readString();
            uid = in.readInt();
            vehId = in.readString();
            username = in.readString();
            mobile = in.readString();
            vehNo = in.readString();
            vehicleModel = in.readString();
            pricePerMinute = in.readFloat();
            vehiclePlace = in.readString();
            verifyStatus = in.readInt();
            verifyInfo = in.readString();
            imageUrl = in.readString();
            vciImgUrl = in.readString();
            tciImgUrl = in.readString();
            carFrontImgUrl = in.readString();
            // readLong consumes the slot of the matching writeLong; any other read type at this
            // point would shift every field that follows.
            writetime = in.readLong();
            creditRequire = in.readInt();
            drivingRequire = in.readInt();
            vehRentStatus = in.readString();
            vehDeviceId = in.readString();
            vehicleBrand = in.readString();
            isBindDevice = in.readString();
            autoCode = in.readString();
            isControlSupport = in.readString();

        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild records from a
         * Parcel; renaming it or making it non-static breaks unparcelling at runtime.
         */
        public static final Creator<CarListDataByCarOwnerBean> CREATOR = new Creator<CarListDataByCarOwnerBean>() {
            @Override
            public CarListDataByCarOwnerBean createFromParcel(Parcel in) {
                return new CarListDataByCarOwnerBean(in);
            }

            @Override
            public CarListDataByCarOwnerBean[] newArray(int size) {
                // Gives the framework a correctly typed array when a Parcel holds an array of
                // records; every slot starts null.
                return new CarListDataByCarOwnerBean[size];
            }
        };

        /**
         * Writes all twenty-five fields in a fixed order that the Parcel constructor mirrors. A
         * field added to the class must be added at the same position in both methods, or its
         * value is lost after a round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
            dest.writeString(goloVehId);
            dest.writeInt(uid);
            dest.writeString(vehId);
            dest.writeString(username);
            dest.writeString(mobile);
            dest.writeString(vehNo);
            dest.writeString(vehicleModel);
            dest.writeFloat(pricePerMinute);
            dest.writeString(vehiclePlace);
            dest.writeInt(verifyStatus);
            dest.writeString(verifyInfo);
            dest.writeString(imageUrl);
            dest.writeString(vciImgUrl);
            dest.writeString(tciImgUrl);
            dest.writeString(carFrontImgUrl);
            dest.writeLong(writetime);
            dest.writeInt(creditRequire);
            dest.writeInt(drivingRequire);
            dest.writeString(vehRentStatus);
            dest.writeString(vehDeviceId);
            dest.writeString(vehicleBrand);
            dest.writeString(isBindDevice);
            dest.writeString(autoCode);
            dest.writeString(isControlSupport);
        }

        /**
         * Returns 0 to declare that the written data holds no file descriptors; only ints, a long,
         * a float and strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getIsControlSupport() {
            return isControlSupport;
        }

        public void setIsControlSupport(String isControlSupport) {
            this.isControlSupport = isControlSupport;
        }

        /**
         * getCarStatu picks among these values based on the vehRentStatus text, and
         * getCarStatuString gives each one a label.
         */
        public enum CarStatu {
            CarStatu_UnKnown,
            CarStatu_NotBind,
            CarStatu_WaittingPubByAdmin,
            CarStatu_StopPub,
            CarStatu_ReadyToRent,
            CarStatu_BeenRent,
            CarStatu_SELL,
            CarStatu_REPAR,
            CarStatu_SUSPEND
        }

        public int getDid() {
            return did;
        }

        public int getUid() {
            return uid;
        }

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIsBindDevice() {
            return isBindDevice;
        }

        public void setIsBindDevice(String isBindDevice) {
            this.isBindDevice = isBindDevice;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public String getVehiclePlace() {
            return vehiclePlace;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVerifyInfo() {
            return verifyInfo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getWritetime() {
            return writetime;
        }

        public int getCreditRequire() {
            return creditRequire;
        }

        public int getDrivingRequire() {
            return drivingRequire;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public void setVehiclePlace(String vehiclePlace) {
            this.vehiclePlace = vehiclePlace;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setVerifyInfo(String verifyInfo) {
            this.verifyInfo = verifyInfo;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWritetime(long writetime) {
            this.writetime = writetime;
        }

        public void setCreditRequire(int creditRequire) {
            this.creditRequire = creditRequire;
        }

        public void setDrivingRequire(int drivingRequire) {
            this.drivingRequire = drivingRequire;
        }

        public String getTciImgUrl() {
            return tciImgUrl;
        }

        public void setTciImgUrl(String tciImgUrl) {
            this.tciImgUrl = tciImgUrl;
        }

        public String getVciImgUrl() {
            return vciImgUrl;
        }

        public void setVciImgUrl(String vciImgUrl) {
            this.vciImgUrl = vciImgUrl;
        }

        public String getCarFrontImgUrl() {
            return carFrontImgUrl;
        }

        public void setCarFrontImgUrl(String carFrontImgUrl) {
            this.carFrontImgUrl = carFrontImgUrl;
        }

        public String getVehRentStatus() {
            return vehRentStatus;
        }

        public void setVehRentStatus(String vehRentStatus) {
            this.vehRentStatus = vehRentStatus;
        }

        public float getPricePerMinute() {
            return pricePerMinute;
        }

        public void setPricePerMinute(float pricePerMinute) {
            this.pricePerMinute = pricePerMinute;
        }

        public String getVehDeviceId() {
            return vehDeviceId;
        }

        public void setVehDeviceId(String vehDeviceId) {
            this.vehDeviceId = vehDeviceId;
        }

        public String getGoloVehId() {
            return goloVehId;
        }

        public void setGoloVehId(String goloVehId) {
            this.goloVehId = goloVehId;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        /**
         * Builds a one-line dump of the fields for logging; the vehNo value appears under the
         * label numberPlate.
         */
        @Override
        public String toString() {
            return "CarListDataByCarOwnerBean{" +
                    "goloVehId" + goloVehId +
                    "did=" + did +
                    ", uid=" + uid +
                    ", vehId=" + vehId +
                    ", username='" + username + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", numberPlate='" + vehNo + '\'' +
                    ", vehicleModel='" + vehicleModel + '\'' +
                    ", pricePerMinute=" + pricePerMinute +
                    ", vehiclePlace='" + vehiclePlace + '\'' +
                    ", verifyStatus=" + verifyStatus +
                    ", verifyInfo='" + verifyInfo + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", tciImgUrl='" + tciImgUrl + '\'' +
                    ", vciImgUrl='" + vciImgUrl + '\'' +
                    ", carFrontImgUrl='" + carFrontImgUrl + '\'' +
                    ", writetime=" + writetime +
                    ", creditRequire=" + creditRequire +
                    ", drivingRequire=" + drivingRequire +
                    ", vehRentStatus='" + vehRentStatus + '\'' +
                    ", vehDeviceId='" + vehDeviceId + '\'' +
                    ", vehicleBrand '" + vehicleBrand + '\'' +
                    ", autoCode '" + autoCode + '\'' +
                    ", isControlSupport '" + isControlSupport + '\'' +
                    '}';
        }

    }
}
