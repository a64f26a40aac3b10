/*
 * Mutable holder of one golo vehicle id; the constructor sets it, and the getter and setter read
 * and replace it.
 */
package com.zenmeno.instago.net.request;

/**
 * 提交车辆审核信息
 */
public class CarInfoCommitAuditRequest {
    private String goloVehId;

    public CarInfoCommitAuditRequest(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
    }
}
