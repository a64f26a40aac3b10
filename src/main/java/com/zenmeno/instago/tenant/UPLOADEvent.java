/*
 * Holds one boolean telling whether an upload succeeded; the constructor sets it and the setter
 * can change it later.
 */
package com.zenmeno.instago.tenant;

/**
 * description：上传成功与否
 */
public class UPLOADEvent {

    private boolean uploadSuccess;

    public UPLOADEvent(boolean uploadSuccess) {

        this.uploadSuccess = uploadSuccess;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
