/*
 * Carries two String identifiers, each read and written through its own getter and setter with no
 * check, and both null until set.
 */
package com.zenmeno.instago.net.result;

public class QRBean1 {

    private String publishVehId;
    private String vehId;

    public String getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
