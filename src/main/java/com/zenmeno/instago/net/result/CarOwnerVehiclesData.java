/*
 * Holds one short vehicle entry of vehId, goloVehId, plate, brand and model as text, with plain
 * getters and setters and no derived values.
 */
package com.zenmeno.instago.net.result;

public class CarOwnerVehiclesData{
    /**
     * vehId is a String here but an Integer in CarInfoData, so moving a value between the two
     * needs parsing, and this class, unlike CarInfoData, does not implement Serializable.
     */
    private String vehId;
    private String goloVehId;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleModel;

    /**
     *vehId : 车主(出租方)车辆ID
     *goloVehId : 云端车辆ID/golo-vid
     *vehNo : 车牌号
     *vehicleBrand : 品牌
     *vehicleModel : 型号
     */

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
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

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }
}
