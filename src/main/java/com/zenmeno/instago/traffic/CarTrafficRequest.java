/*
 * Request body for the vehicle lookup, carrying plate, engine and frame numbers;
 * CarTrafficPresenter builds one per call and hands it to NetManager.getData.
 */
package com.zenmeno.instago.traffic;

public class CarTrafficRequest {

    private String vehNo;
    private String vehEngineNo;
    private String vehFrameNo;

    /**
     * Values are stored exactly as given, with no null, empty or format checks.
     */
    public CarTrafficRequest(String vehNo, String vehEngineNo, String vehFrameNo) {
        this.vehNo = vehNo;
        this.vehEngineNo = vehEngineNo;
        this.vehFrameNo = vehFrameNo;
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
}
