/*
 * Describes one uploaded version of a config detail: versionDetailId, versionNo and uploadTime,
 * all strings with getters and setters.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * Config detail version data as the server sends it: versionDetailId, versionNo, uploadTime.
 */
public class ConfigDetailVersionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String versionDetailId;
    /**
     * A string, so comparing two versions as text puts "10" before "9"; numeric order needs each
     * part parsed first.
     */
    private String versionNo;
    private String uploadTime;

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
