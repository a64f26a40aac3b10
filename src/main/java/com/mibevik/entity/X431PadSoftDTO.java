/*
 * Serializable bean describing a software entry by four strings: an id, a display name, a package
 * id and a version number.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 远程诊断软件信息
 */
public class X431PadSoftDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields default to empty strings. versionNo is plain text, so any ordering of
     * versions is left to the caller.
     */
    private String softId = "";
    private String softName = "";
    private String softPackageID = "";
    private String versionNo = "";

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

}
