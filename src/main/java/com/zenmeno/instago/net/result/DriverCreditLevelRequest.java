/*
 * Carries a driving-level requirement, a credit-level requirement and an id, all as Strings, with
 * a toString that lists all three.
 */
package com.zenmeno.instago.net.result;

/** 修改驾驶信誉等级请求实体类
 */
public class DriverCreditLevelRequest {
    //驾驶等级要求
    private String drivingRequire;

    //信誉等级要求
    private String creditRequire;

    //用户id
    private String did;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles. The
     * order is driving requirement, credit requirement, then did.
     */
    public DriverCreditLevelRequest(String drivingRequire, String creditRequire, String did) {
        this.drivingRequire = drivingRequire;
        this.creditRequire = creditRequire;
        this.did = did;
    }

    public String getDrivingRequire() {
        return drivingRequire;
    }


    public String getCreditRequire() {
        return creditRequire;
    }

    public String getDid() {
        return did;
    }

    public void setDrivingRequire(String drivingRequire) {
        this.drivingRequire = drivingRequire;
    }

    public void setCreditRequire(String creditRequire) {
        this.creditRequire = creditRequire;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * With the values "A", "B" and "7", this yields DriverCreditLevelRequest{drivingRequire='A',
     * creditRequire='B', did='7'}.
     */
    @Override
    public String toString() {
        return "DriverCreditLevelRequest{" +
                "drivingRequire='" + drivingRequire + '\'' +
                ", creditRequire='" + creditRequire + '\'' +
                ", did='" + did + '\'' +
                '}';
    }
}
