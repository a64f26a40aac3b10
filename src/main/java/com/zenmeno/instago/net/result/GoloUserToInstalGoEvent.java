/*
 * Bundles a boolean flag with a user ID string into one object; the only constructor sets both
 * together, and each can be replaced afterwards through its setter.
 */
package com.zenmeno.instago.net.result;

public class GoloUserToInstalGoEvent {
    private boolean ifNeedCode;
    private String goloUserID;

    public GoloUserToInstalGoEvent(boolean ifNeedCode, String goloUserID) {
        this.ifNeedCode = ifNeedCode;
        this.goloUserID = goloUserID;
    }

    public boolean isIfNeedCode() {
        return ifNeedCode;
    }

    public void setIfNeedCode(boolean ifNeedCode) {
        this.ifNeedCode = ifNeedCode;
    }

    public String getGoloUserID() {
        return goloUserID;
    }

    public void setGoloUserID(String goloUserID) {
        this.goloUserID = goloUserID;
    }
}
