/*
 * Wraps a single missionId, which is set only through the constructor.
 */
package com.zenmeno.instago.net.request;

public class OwnerConfirmInstallGTBOXRequest {

   private String  missionId;

    public OwnerConfirmInstallGTBOXRequest(String missionId) {
        this.missionId = missionId;
    }
}
