/*
 * Carries an authentication id, the ID card name and number, and a user id for saving ID card
 * data.
 */
package com.zenmeno.instago.net.request;

public class SaveIdCardRequest {
    private String authenticationId;
    private String idcardName;
    private String idcardNumber;
    private String goloUserId;


    /**
     * goloUserId is the first argument but the last field.
     */
    public SaveIdCardRequest(String goloUserId, String authenticationId, String idcardName, String idcardNumber) {
        this.authenticationId = authenticationId;
        this.idcardName = idcardName;
        this.idcardNumber = idcardNumber;
        this.goloUserId = goloUserId;
    }
}
