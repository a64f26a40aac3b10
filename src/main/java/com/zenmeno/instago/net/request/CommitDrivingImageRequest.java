/*
 * Mutable pair of a golo vehicle id and a vehPicSeat string; the constructor sets both, and
 * getters and setters read or replace each one.
 */
package com.zenmeno.instago.net.request;

public class CommitDrivingImageRequest {
    private String goloVehId;
    /**
     * vehPicSeat is stored exactly as passed; nothing here checks its content or format.
     */
    private String vehPicSeat;

    public CommitDrivingImageRequest(String goloVehId, String vehPicSeat) {
        this.goloVehId = goloVehId;
        this.vehPicSeat = vehPicSeat;
    }

    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    public String getVehPicSeat() {
        return vehPicSeat;
    }

    public void setVehPicSeat(String vehPicSeat) {
        this.vehPicSeat = vehPicSeat;
    }
}
